package mod.geochests;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

// ----------------------------------------------------------------------------
//!
// GeoChestContainer class definition.
//! @class GeoChestContainer
//!
//! This is the GeoChest specific class definition. It inherits from Container.
// ----------------------------------------------------------------------------
public class GeoChestContainer extends Container
{
  /**
   * The container always shows one layer at a time, chosen by m_layer.
   */
  protected GeoChestTileEntity m_tileEntity;
  protected int m_layer; // Which layer are we currently viewing?

  // ----------------------------------------------------------------------------
  //! Constructor. This adds the slots for the first layer of the chest.
  //! @param tileEntity TileEntity objects (the GeoChest)
  // ----------------------------------------------------------------------------
  public GeoChestContainer(GeoChestTileEntity tileEntity)
  {
    m_tileEntity = tileEntity;

    // Start viewing layer 0
    m_layer = 0;

    // Generate the slot layout
    int size = m_tileEntity.getSize();
    for (int i = 0; i < size; ++i)
    {
      for(int j = 0; j < size; ++j)
      {
        // Slot index is column plus row times size, matching the crafting copy; slots are 18
        // pixels apart from (36, 12).
        this.func_75146_a(new Slot(m_tileEntity.getInventories().get(m_layer), i + j * size, 36 + i * 18, 12 + j * 18));
      }
    }
  }

  // ----------------------------------------------------------------------------
  //! When the player closes this window, mark the current layer's inventory
  //! closed.
  //! @param par1EntityPlayer EntityPlayer
  // ----------------------------------------------------------------------------
  @Override
  public void func_75134_a(EntityPlayer par1EntityPlayer)
  {
    // The closed layer must be the one that was shown, so m_layer has to point at it when this
    // runs.
    super.func_75134_a(par1EntityPlayer);
    m_tileEntity.getInventories().get(m_layer).func_70305_f();
  }

  // ----------------------------------------------------------------------------
  //! Return true if the player can interact with this inventory.
  //! This is based on the current layer's inventory.
  //! @param player EntityPlayer
  //! @return boolean
  // ----------------------------------------------------------------------------
  @Override
  public boolean func_75145_c(EntityPlayer player)
  {
    // Reachability is checked against the layer on show only.
    return m_tileEntity.getInventories().get(m_layer).func_70300_a(player);
  }

  // ----------------------------------------------------------------------------
  //! Shift-click an item inside this container. Does nothing.
  //! @param par1EntityPlayer EntityPlayer
  //! @param par2 int
  //! @return ItemStack
  // ----------------------------------------------------------------------------
  @Override
  public ItemStack func_82846_b(EntityPlayer par1EntityPlayer, int par2)
  {
    // No-op...
    return null;
  }

  // ----------------------------------------------------------------------------
  //! Slot clicks in the GUI. Does nothing, so items cannot be moved here.
  //! @param par1 int
  //! @param par2 int
  //! @param par3 int
  //! @param par4EntityPlayer EntityPlayer
  //! @return ItemStack
  // ----------------------------------------------------------------------------
  @Override
  public ItemStack func_75144_a(int par1, int par2, int par3, EntityPlayer par4EntityPlayer)
  {
    // Slot clicks always return null, so the slots can be viewed but not used to move items.
    return null;
  }

  // ----------------------------------------------------------------------------
  //! Dragging items into slots is not allowed.
  //! @param par1Slot Slot
  //! @return boolean
  // ----------------------------------------------------------------------------
  @Override
  public boolean func_94531_b(Slot par1Slot)
  {
    return false;
  }

  // ----------------------------------------------------------------------------
  //! Set the layer for the container and rebuild the slots for it.
  //! @param layer int
  // ----------------------------------------------------------------------------
  public void SetLayer(int layer)
  {
    // The tile entity is marked dirty when the layer changes.
    m_layer = layer;
    m_tileEntity.func_70296_d();

    // Regenerate the slot layout for the new layer
    this.field_75151_b.clear();
    int size = m_tileEntity.getSize();
    for (int i = 0; i < size; ++i)
    {
      for(int j = 0; j < size; ++j)
      {
        this.func_75146_a(new Slot(m_tileEntity.getInventories().get(m_layer), i + j * size, 36 + i * 18, 12 + j * 18));
      }
    }
  }

  // ----------------------------------------------------------------------------
  //! Get the tile entity this container shows.
  //! @return GeoChestTileEntity
  // ----------------------------------------------------------------------------
  public GeoChestTileEntity GetTileEntity()
  {
    return m_tileEntity;
  }

  // ----------------------------------------------------------------------------
  //! Defers to the parent.
  // ----------------------------------------------------------------------------
  @Override
  public void func_75142_b()
  {
    super.func_75142_b();
  }

}
