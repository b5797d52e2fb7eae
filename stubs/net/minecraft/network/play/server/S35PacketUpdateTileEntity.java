/* Stand-in for Minecraft's tile entity update packet: a position, a type and an NBT tag. */
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet
{
    public final int x;
    public final int y;
    public final int z;
    public final int type;
    private final NBTTagCompound m_tag;

    public S35PacketUpdateTileEntity(int x, int y, int z, int type, NBTTagCompound tag)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        m_tag = tag;
    }

    public NBTTagCompound func_148857_g()
    {
        return m_tag;
    }
}
