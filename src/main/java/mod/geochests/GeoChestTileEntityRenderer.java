/*
 * Renders the chest model on the client, turned to one of four facings taken from the low bits of
 * func_145832_p, with the lid opened along an eased curve. When the tile entity's visualization is
 * on, it also draws a translucent additive cube scaled to the chest's size. Every GL state it
 * changes is restored before it returns.
 */
package mod.geochests;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GeoChestTileEntityRenderer extends TileEntitySpecialRenderer
{
	private ModelChest model = new ModelChest();
	private ModelRenderer visualizationBox = new ModelRenderer(model, 0, 0);
	private ModelRenderer directionBox;
	
	
	public GeoChestTileEntityRenderer()
	{
		this.visualizationBox.func_78787_b(64, 64);
        // A unit cube with one corner at the origin, so scaling grows it away from that corner;
        // renderGeoChest translates it to centre it.
        this.visualizationBox.func_78789_a(0.0F, 0.0F, 0.0F, 1, 1, 1);
		
		this.directionBox = new ModelRenderer(this.model, 0, 0);
        this.directionBox.func_78787_b(64, 64);
        this.directionBox.func_78789_a(-0.5F, -0.5F, -0.5F, 1, 1, 1);
	}
	
	public void renderGeoChest(GeoChestTileEntity tileEntity, double x, double y, double z, float dt)
	{
		try
		{
			int direction = 0;
	
			// Set the direction.
			if (tileEntity.func_145830_o())
	        {
				// Only the two low bits are used, giving facings 0 to 3; with no world the facing
				// stays 0.
				direction = tileEntity.func_145832_p() & GeoChestTileEntity.DIRECTION_MASK;
	        }
			
			// Do texture set stuff.
			GeoChest geoChest = (GeoChest)tileEntity.func_145838_q();
			
			if(tileEntity.isAligned())
			{
				this.func_147499_a(geoChest.getAlignedTexture());
			}
			else
			{
				this.func_147499_a(geoChest.getTexture());
			}
			
			GL11.glPushMatrix();
			boolean rescale = GL11.glIsEnabled(GL12.GL_RESCALE_NORMAL);
	        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
	        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

	        GL11.glTranslatef((float)x, (float)y + 1.0F, (float)z + 1.0F);
	        // Y and Z are mirrored after moving to the block's far top corner, so the model is
	        // drawn in its own flipped space.
	        GL11.glScalef(1.0F, -1.0F, -1.0F);
	        GL11.glTranslatef(0.5F, 0.5F, 0.5F);
	        
	        short rotation = 0;
	        // Facing 0 turns 180 degrees, 1 turns -90, 2 turns 0 and 3 turns 90, all about the
	        // block centre because of the surrounding translations.
	        if(direction == 0)
	        {
	        	rotation = 180;
	        }
	        else if(direction == 1)
	        {
	        	rotation = -90;
	        }
	        else if(direction == 2)
	        {
	        	rotation = 0;
	        }
	        else if(direction == 3)
	        {
	        	rotation = 90;
	        }
	        
	        GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
	        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
	
			// Do lid angle computations.
			float lidAngle = tileEntity.prevLidAngle + (tileEntity.lidAngle - tileEntity.prevLidAngle) * dt;
	        lidAngle = 1.0F - lidAngle;
	        lidAngle = 1.0F - lidAngle * lidAngle * lidAngle;
	        
	        // Set the angle.
	        this.model.field_78234_a.field_78795_f = -(lidAngle * (float)Math.PI / 2.0F);
	        
	        // Render the model.
	        this.model.func_78231_a();
	        

	        
	        if(tileEntity.isVisualizationOn())
	        {
		        GL11.glPushMatrix();
		        
		        float extra = 0.02f;
		        
		        float size = tileEntity.getSize();
		        float edge = size+extra;
		        // The cube is scaled to size+0.02 and shifted so it is centred in X: for size 3, edge
		        // = 3.02 and the X shift is -1.01.
		        GL11.glTranslatef(-(edge-1.0f)/2.0f, 1.0f-size-0.01f, 0.99f);
				GL11.glScalef(edge, edge, edge);
				
				
				
				// Culling is turned off so faces seen from inside still draw; each state is
				// flipped only if needed and flipped back afterwards.
				boolean oldCullFace = GL11.glIsEnabled(GL11.GL_CULL_FACE);
				if(oldCullFace)
					GL11.glDisable(GL11.GL_CULL_FACE);
				
				// Depth writes are off so the translucent box does not hide blocks behind it.
				boolean oldDepthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
				if(oldDepthMask)
					GL11.glDepthMask(false);
				
				boolean oldTexture = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
				if(oldTexture)
					GL11.glDisable(GL11.GL_TEXTURE_2D);

				boolean oldBlend = GL11.glIsEnabled(GL11.GL_BLEND);
				if(!oldBlend)
					GL11.glEnable(GL11.GL_BLEND);
				
				int blendFuncSrc = GL11.glGetInteger(GL11.GL_BLEND_SRC);
				int blendFuncDst = GL11.glGetInteger(GL11.GL_BLEND_DST);
				// Additive ONE, ONE blending brightens whatever is behind the box; the previous
				// blend factors are queried first so they can be put back.
				GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);		

				this.visualizationBox.func_78785_a(1.0f);

				GL11.glBlendFunc(blendFuncSrc, blendFuncDst);
				
				if(!oldBlend)
					GL11.glDisable(GL11.GL_BLEND);
				
				if(oldTexture)
					GL11.glEnable(GL11.GL_TEXTURE_2D);
				
				if(oldDepthMask)
					GL11.glDepthMask(true);
				
				if(oldCullFace)
					GL11.glEnable(GL11.GL_CULL_FACE);
				
				GL11.glPopMatrix();
	        }
	
	        // Rescaling of normals is left enabled if it was on before this call.
	        if (!rescale)
	        {
	            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
	        }
	        GL11.glPopMatrix();
	        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void func_147500_a(TileEntity tileEntity, double x,
			double y, double z, float dt) {
		// Any tile entity handed to this renderer must be a GeoChestTileEntity, or the cast
		// throws.
		renderGeoChest((GeoChestTileEntity)tileEntity, x, y, z, dt);
	}
}
