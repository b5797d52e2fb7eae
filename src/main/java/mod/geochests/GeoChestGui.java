/*
 * Draws and drives the screen of a layered chest. One numbered button per layer tells the
 * GeoChestContainer which layer to show, and the swap button sends a PacketGeochestSwap carrying
 * the chest's position to the server. The layout comes from m_size, which is read once from the
 * tile entity; the screen size comes from the GeoChest. An optional text field renames the chest:
 * each edit is written straight into the tile entity's name, but a PacketGeochestRename goes out
 * only through updateName.
 */
package mod.geochests;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class GeoChestGui extends GuiContainer
{
	private GeoChest m_geoChest = null;
	private GeoChestTileEntity m_tileEntity = null;
	private int m_size = 0;
	/**
	 * Index of the layer on show, where 0 is the bottom button; it also places the highlight drawn
	 * over that button.
	 */
	private int m_currentLayer = 0;
	private GuiTextField m_textfield = null;
	/**
	 * Last name loaded or sent, so updateName can tell whether the tile entity's name has changed
	 * since.
	 */
	private String m_prevName = "";
	
	/**
	 * Action IDs start at 100 to stay apart from layer button IDs, which run from 0 to m_size-1.
	 */
	public static final int SWAP_ALL_BUTTON = 100;
	public static final int LOAD_TO_EMPTY_BUTTON = 101;
	public static final int UNLOAD_TO_EMPTY_BUTTON = 102;
	public static final int SWAP_UNION_BUTTON = 103;
	
	private boolean SHOW_TEXTFIELD = true;
	
	
	private boolean m_warning = false;
	
	public GeoChestGui(GeoChestTileEntity tileentity)
	{
		super(new GeoChestContainer(tileentity));
		
		m_tileEntity = tileentity;
		
		// field_145854_h must hold a GeoChest or this cast throws ClassCastException.
		m_geoChest = (GeoChest)tileentity.field_145854_h;
		m_size = tileentity.getSize();
		
		
		field_146999_f = m_geoChest.getGuiWidth();
		field_147000_g = m_geoChest.getGuiHeight();
		
	}
	
	
	public void func_73866_w_() 
	{
		super.func_73866_w_();
		
		// Screen-space origin that centres the GUI; the text field and foreground drawing instead
		// use coordinates relative to this point.
		int x = (this.field_146294_l - field_146999_f) / 2;
		int y = (this.field_146295_m - field_147000_g) / 2;
		
		//Create layer buttons
		for(int i = 0; i < m_size; i++) 
		{
			// Button i sits (m_size-i-1) rows down, so layer 0 is lowest: with m_size 3, button 0
			// is at y+47 and button 2 at y+11, labelled 3 at the top.
			field_146292_n.add(new GuiButton(i, x+11, y+11+(m_size-i-1)*18, 18, 18, Integer.toString(i+1)));
		}

		// Create swap button.
		field_146292_n.add(new GuiButton(SWAP_ALL_BUTTON, x+26+(m_size)*9, y+11+(m_size)*18, 18, 18, ""));
		
		if(SHOW_TEXTFIELD)
		{
			// Width shrinks by 9 per missing layer below 11: with m_size 3 it is 108-72 = 36.
			m_textfield = new GuiTextField(this.field_146289_q, 12, 14+m_size*18, 108-(11-m_size)*9, 14);
			// Maximum name length grows with size: m_size 1 gives 1, m_size 3 gives (int)4.0 = 4.
			m_textfield.func_146203_f((int) (1.0f + (m_size-1)*1.5));
			m_textfield.func_146195_b(false);
			m_textfield.func_146205_d(true);
			m_textfield.func_146193_g(0xFFFFFF);
			
			// Seeding m_prevName with the current name means updateName sends nothing until the
			// text actually changes.
			m_prevName = m_tileEntity.getName();
			m_textfield.func_146180_a(m_prevName);
		}
	}
	
	public void func_146284_a(GuiButton button) 
	{
		// Any button ID outside the four action IDs is taken as a layer index.
		if(!(button.field_146127_k == SWAP_ALL_BUTTON || button.field_146127_k == SWAP_UNION_BUTTON || button.field_146127_k == LOAD_TO_EMPTY_BUTTON || button.field_146127_k == UNLOAD_TO_EMPTY_BUTTON))
		{
			
			GeoChestContainer container = (GeoChestContainer)this.field_147002_h;
			container.SetLayer(button.field_146127_k);
			m_currentLayer = button.field_146127_k;
		}
		else
		{
			// Send a packet to actually do the swap with the other geochest.
			int eventType = 0;
			// Button IDs map to packet event types: swap all 1, union 2, load to empty 3, unload
			// to empty 4; unknown IDs fall back to 1.
			switch(button.field_146127_k)
			{
			case LOAD_TO_EMPTY_BUTTON:
				eventType = 3;
				break;
			case UNLOAD_TO_EMPTY_BUTTON:
				eventType = 4;
				break;
			case SWAP_UNION_BUTTON:
				eventType = 2;
				break;
			case SWAP_ALL_BUTTON:
			default:
				eventType = 1;
				break;
			}

			try
			{
				IMessage pkt = new PacketGeochestSwap(eventType, m_tileEntity.field_145851_c, m_tileEntity.field_145848_d, m_tileEntity.field_145849_e);
		        PacketHandler.network.sendToServer(pkt);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
		}
	}
	
	protected void func_146979_b(int cursorX, int cursorY)
    {
		int x = 12;
		// Same row formula as the layer buttons, moved 1 pixel inside so the 16x16 highlight sits
		// within the 18x18 button.
		int y = 12 + (m_size-m_currentLayer-1)*18;
		
		this.func_73734_a(x, y, x+16, y+16, 0x60FFFFFF);

		
		// Draw textbox
		if(SHOW_TEXTFIELD)
		{
			m_textfield.func_146194_f();
		}
		
		// Draw GeoChest block.
		x = 27+(m_size)*9;
		// The chest icon is drawn 1 pixel right and 2 down from the swap button's corner, so it
		// appears on top of that button.
		y = 13+(m_size)*18;
		ItemStack itemStack = new ItemStack(m_geoChest, 1, 0);
		field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), itemStack, x, y);
		field_146296_j.func_77021_b(field_146289_q, field_146297_k.func_110434_K(), itemStack, x, y);
    }

    protected void func_146976_a(float t, int x, int y) 
	{
    	
    	// A set warning flag tints the background red by drawing it with green and blue halved.
    	if(m_warning)
    	{
    		GL11.glColor4f(1.0f, 0.5f, 0.5f, 1.0f);
    	}
    	else
    	{
    		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    	}
    	
    	field_146297_k.field_71446_o.func_110577_a(m_geoChest.getGuiTexture());

		int x1 = (this.field_146294_l - field_146999_f) / 2;
		int y1 = (this.field_146295_m - field_147000_g) / 2;

		func_73729_b(x1, y1, 0, 0, field_146999_f, field_147000_g);
	}
    
    public void func_73864_a(int mx, int my, int button)
    {
    	super.func_73864_a(mx, my, button);
    	
    	if(SHOW_TEXTFIELD)
    	{
	    	// The click is shifted into GUI-relative coordinates because the text field was placed
	    	// relative to the GUI origin.
	    	int x = (this.field_146294_l - field_146999_f) / 2;
			int y = (this.field_146295_m - field_147000_g) / 2;
			
	    	boolean wasFocused = m_textfield.func_146206_l();
	    	m_textfield.func_146192_a(mx-x, my-y, button);
	    	
	    	// A click that takes focus away from the field commits the name.
	    	if(wasFocused && !m_textfield.func_146206_l())
	    	{
	    		updateName();
	    	}
		}
    }
    
    public void func_73869_a(char typedChar, int keyCode)
    {
    	if(SHOW_TEXTFIELD)
    	{
    		boolean isFocused = m_textfield.func_146206_l();
	        // Key code 1 commits a focused edit and is also the only key passed to the superclass
	        // handler while the field is shown.
	        if (keyCode == 1)
	        {
	        	if(isFocused)
	        	{
		            updateName();
	        	}
	        	super.func_73869_a(typedChar, keyCode);
	        }
	        
	        if(isFocused)
	        {
	        	// Key code 28 drops focus and commits; every other key edits the text.
	        	if (keyCode == 28)
	        	{
		            m_textfield.func_146195_b(false);
		            updateName();
	        	}
	        	else
	        	{
	        		
	        		m_textfield.func_146201_a(typedChar, keyCode);
	        		
					// The tile entity's name follows every keystroke locally, but the server only
					// learns of it in updateName.
					m_tileEntity.setName(m_textfield.func_146179_b());
					
	        	}
	        }
    	}
    	else
    	{
    		super.func_73869_a(typedChar, keyCode);
    	}
    }
    
    private void updateName()
    {
    	// The rename packet is sent only when the name differs from m_prevName, so repeated
    	// commits of the same text send nothing.
    	if(!m_prevName.equals(m_tileEntity.getName()))
    	{
			// Send a packet to change the name on the server.
			try
			{
				IMessage pkt = new PacketGeochestRename(m_tileEntity.field_145851_c, m_tileEntity.field_145848_d, m_tileEntity.field_145849_e, m_tileEntity.getName());
		        PacketHandler.network.sendToServer(pkt);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
    	}
		
		// Updated even when sending failed, so that name is not retried.
		m_prevName = m_tileEntity.getName();
    }
}
