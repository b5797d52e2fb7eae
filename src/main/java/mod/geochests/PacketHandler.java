package mod.geochests;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

// ----------------------------------------------------------------------------
//!
//
// The mod's message channel: the chest screen's swap and rename requests go
// from the client to the server through it.
// ----------------------------------------------------------------------------
public class PacketHandler
{
  public static SimpleNetworkWrapper network;

  // ----------------------------------------------------------------------------
  //! Open the channel and register both messages with their server handlers.
  // ----------------------------------------------------------------------------
  public static void initPackets()
  {
    network = NetworkRegistry.INSTANCE.newSimpleChannel("ModGeochests");
    network.registerMessage(PacketGeochestSwap.Handler.class, PacketGeochestSwap.class, 0, Side.SERVER);
    network.registerMessage(PacketGeochestRename.Handler.class, PacketGeochestRename.class, 1, Side.SERVER);
  }
}
