package mod.geochests;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;

// ----------------------------------------------------------------------------
//!
//
// Sent when the chest screen commits a new name: the chest's position and the
// name. The server gives the chest that name.
// ----------------------------------------------------------------------------
public class PacketGeochestRename implements IMessage
{
  private int m_x;
  private int m_y;
  private int m_z;
  private String m_name = "";

  // ----------------------------------------------------------------------------
  //! Constructor for FML, which reads the fields in fromBytes.
  // ----------------------------------------------------------------------------
  public PacketGeochestRename()
  {
  }

  public PacketGeochestRename(int x, int y, int z, String name)
  {
    m_x = x;
    m_y = y;
    m_z = z;
    m_name = name;
  }

  @Override
  public void toBytes(ByteBuf buf)
  {
    buf.writeInt(m_x);
    buf.writeInt(m_y);
    buf.writeInt(m_z);
    ByteBufUtils.writeUTF8String(buf, m_name);
  }

  @Override
  public void fromBytes(ByteBuf buf)
  {
    m_x = buf.readInt();
    m_y = buf.readInt();
    m_z = buf.readInt();
    m_name = ByteBufUtils.readUTF8String(buf);
  }

  // ----------------------------------------------------------------------------
  //! Server side: name the chest at the position in the sender's world.
  // ----------------------------------------------------------------------------
  public static class Handler implements IMessageHandler<PacketGeochestRename, IMessage>
  {
    @Override
    public IMessage onMessage(PacketGeochestRename message, MessageContext ctx)
    {
      TileEntity tileEntity = ctx.getServerHandler().field_147369_b.field_70170_p.func_147438_o(message.m_x, message.m_y, message.m_z);
      if (tileEntity instanceof GeoChestTileEntity)
      {
        ((GeoChestTileEntity)tileEntity).setName(message.m_name);
      }
      return null;
    }
  }
}
