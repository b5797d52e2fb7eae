/*
 * Builds the chest's GUI pieces for FML: a container on the server and a screen on the client,
 * both wrapping the tile entity at the given position. Each side answers only GUI id 0 over a
 * GeoChestTileEntity; any other id or block gives null, and no GUI opens.
 */
package mod.geochests;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

// ----------------------------------------------------------------------------
//!
//
// Gives FML the chest's container on the server and its screen on the client
// when GeoChest opens GUI 0.
// ----------------------------------------------------------------------------
public class GuiHandler implements IGuiHandler
{
  @Override
  public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
  {
    TileEntity tileEntity = world.func_147438_o(x, y, z);
    // The instanceof test also turns away an empty position, where the tile entity is null.
    if (id == 0 && tileEntity instanceof GeoChestTileEntity)
    {
      return new GeoChestContainer((GeoChestTileEntity)tileEntity);
    }
    return null;
  }

  @Override
  public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
  {
    TileEntity tileEntity = world.func_147438_o(x, y, z);
    if (id == 0 && tileEntity instanceof GeoChestTileEntity)
    {
      return new GeoChestGui((GeoChestTileEntity)tileEntity);
    }
    return null;
  }
}
