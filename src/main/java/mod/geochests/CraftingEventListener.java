package mod.geochests;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

// ----------------------------------------------------------------------------
//!
//
// Geochests crafting event listener:
// * Catches craft events, so we can do some last minute modifications to the
//   output item.
// ----------------------------------------------------------------------------
public class CraftingEventListener
{
  /**
   * receiveCanceled means this runs even when another handler has cancelled the craft event.
   */
  @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
  public void onEvent(PlayerEvent.ItemCraftedEvent event)
  {
    // Check that the crafted item is a GeoChest
    ItemStack is = event.crafting;
    IInventory craftMatrix = event.craftMatrix;
    // Slot 4 is the centre of the 3x3 crafting grid, so the upgrade only fires when a chest sits
    // in the middle.
    if ((is.func_77973_b() instanceof GeoChestItem) && (craftMatrix.func_70301_a(4).func_77973_b() instanceof GeoChestItem))
    {
      // We need to re-layout the NBT data. This is best done from within the
      // TileEntity, and Minecraft provides a way to get some NBT data from the
      // TileEntity into the output ItemStack. So, the plan is to:
      // * Create a TileEntity, make it read the NBT data from the input chest.
      // * Figure out what size is needed for the resized TileEntity (+2).
      // * Create a new TileEntity.
      // * Copy data from subset of the source TileEntity to the output
      //   TileEntity, at an offset of (+1, +2).
      // * Write the new TileEntity into the output ItemStack.

      GeoChestTileEntity tileEntity = new GeoChestTileEntity();
      // Reading the input chest's NBT into a fresh tile entity lets its own loader rebuild the
      // layered inventories.
      tileEntity.func_145839_a(craftMatrix.func_70301_a(4).field_77990_d);

      // Calculate how big the GeoChest is, and size the output chest + 2
      int origSize = tileEntity.getSize();
      // The output edge is always at least 5, and 2 wider than the input; a 3 input gives 5, a 5
      // input gives 7.
      int size = Math.max(3, origSize) + 2;

      GeoChestTileEntity newTileEntity = new GeoChestTileEntity(size);
      // Only origSize layers are copied; the extra layers of the larger chest stay empty.
      for (int layer = 0; layer < origSize; ++layer)
      {
        GeoChestInventory inSubInventory = tileEntity.getInventories().get(layer);
        GeoChestInventory outSubInventory = newTileEntity.getInventories().get(layer);
        for (int y = 0; y < origSize; ++y)
        {
          for (int x = 0; x < origSize; ++x)
          {
            // Slots are row-major with the layer edge as the row stride, so in a 3-wide layer
            // (x=1, y=2) is slot 7.
            int inSlot =  x      + (origSize * y);
            // Content is shifted one column right and two rows down; in a 5-wide output (0,0)
            // lands at slot 11.
            int outSlot = (x + 1) + (size * (y + 2));
            // Block ID, metadata, stack and slot NBT are copied as separate fields, so all four
            // must move together.
            outSubInventory.setInventoryBlockID(outSlot, inSubInventory.getBlockIDInSlot(inSlot));
            outSubInventory.setInventoryMetadata(outSlot, inSubInventory.getMetadataInSlot(inSlot));
            outSubInventory.func_70299_a(outSlot, inSubInventory.func_70301_a(inSlot));
            outSubInventory.setInventorySlotNBT(outSlot, inSubInventory.getNBTInSlot(inSlot));
          }
        }
      }

      // Copies the non-inventory details, such as the name, from the old chest after the slots are
      // filled.
      newTileEntity.copyDetails(tileEntity);
      // The output stack gets a fresh tag so none of the input chest's old keys survive into the
      // result.
      is.field_77990_d = new NBTTagCompound();
      newTileEntity.func_145841_b(is.field_77990_d);

      // Customise the item's name?
      String textColorTag = GeoChest.sizeToStringColourTag(size);
      String customName = newTileEntity.getName();
      // An empty name leaves the output with its default item name.
      if (customName.length() > 0)
      {
        is.field_77990_d.func_74778_a("ItemName", textColorTag + customName);
        // The display name uses the new size, so it matches the upgraded chest and not the input.
        is.func_151001_c(GeoChest.sizeToName(size) + textColorTag + " (" + customName + ")");
      }
    }
  }
}
