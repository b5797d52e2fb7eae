package mod.geochests;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;

// ----------------------------------------------------------------------------
//!
//
// Sent by the chest screen's swap button: the swap type and the chest's
// position. The server swaps that chest for the sending player.
// ----------------------------------------------------------------------------
public class PacketGeochestSwap implements IMessage
{
  private int m_eventType;
  private int m_x;
  private int m_y;
  private int m_z;

  // ----------------------------------------------------------------------------
  //! Constructor for FML, which reads the fields in fromBytes.
  // ----------------------------------------------------------------------------
  public PacketGeochestSwap()
  {
  }

  public PacketGeochestSwap(int eventType, int x, int y, int z)
  {
    m_eventType = eventType;
    m_x = x;
    m_y = y;
    m_z = z;
  }

  @Override
  public void toBytes(ByteBuf buf)
  {
    buf.writeInt(m_eventType);
    buf.writeInt(m_x);
    buf.writeInt(m_y);
    buf.writeInt(m_z);
  }

  @Override
  public void fromBytes(ByteBuf buf)
  {
    m_eventType = buf.readInt();
    m_x = buf.readInt();
    m_y = buf.readInt();
    m_z = buf.readInt();
  }

  // ----------------------------------------------------------------------------
  //! Server side: swap the chest at the position in the sender's world, so an
  //! over-limit message reaches that player.
  // ----------------------------------------------------------------------------
  public static class Handler implements IMessageHandler<PacketGeochestSwap, IMessage>
  {
    @Override
    public IMessage onMessage(PacketGeochestSwap message, MessageContext ctx)
    {
      EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
      TileEntity tileEntity = player.field_70170_p.func_147438_o(message.m_x, message.m_y, message.m_z);
      if (tileEntity instanceof GeoChestTileEntity)
      {
        ((GeoChestTileEntity)tileEntity).swap(message.m_eventType, player);
      }
      return null;
    }
  }
}
