package mod.geochests;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

// ----------------------------------------------------------------------------
//!
//
// Draws a chest tier's item as that tier's chest model, through the tile
// entity renderer and a tile entity made by the tier's own block.
// ----------------------------------------------------------------------------
@SideOnly(Side.CLIENT)
public class GeoChestItemRenderer implements IItemRenderer
{
  private GeoChestTileEntityRenderer m_renderer = new GeoChestTileEntityRenderer();
  private GeoChestTileEntity m_tileEntity;

  public GeoChestItemRenderer(GeoChest geoChest)
  {
    // The block's own factory gives the tier's size and block type, hence its textures.
    m_tileEntity = (GeoChestTileEntity)geoChest.func_149915_a(null, 0);
  }

  @Override
  public boolean handleRenderType(ItemStack item, ItemRenderType type)
  {
    return true;
  }

  @Override
  public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
  {
    return true;
  }

  @Override
  public void renderItem(ItemRenderType type, ItemStack item, Object... data)
  {
    // Entity and inventory views are centred on the origin; held items are drawn from the corner.
    double offset = (type == ItemRenderType.ENTITY || type == ItemRenderType.INVENTORY) ? -0.5D : 0.0D;
    m_renderer.renderGeoChest(m_tileEntity, offset, offset, offset, 0.0F);
  }
}
