/* Stand-in for Minecraft's TileEntity: position, cached block type and metadata, and its NBT with id and position. */
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class TileEntity
{
    /** The ids given to GameRegistry.registerTileEntity. */
    public static final Map<Class<?>, String> classToName = new HashMap<Class<?>, String>();

    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    public Block field_145854_h;
    public int field_145847_g = -1;
    public boolean invalid;

    public void func_145841_b(NBTTagCompound tag)
    {
        String id = classToName.get(getClass());
        // Minecraft throws here for a class with no registered id; this stub just writes no id.
        if (id != null)
        {
            tag.func_74778_a("id", id);
        }
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145839_a(NBTTagCompound tag)
    {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145845_h()
    {
    }

    public boolean func_145842_c(int id, int value)
    {
        return false;
    }

    public void func_145843_s()
    {
        invalid = true;
    }

    public void func_145836_u()
    {
        field_145854_h = null;
        field_145847_g = -1;
    }

    /**
     * Minecraft's marks the chunk changed and refreshes metadata and comparators; this does
     * nothing.
     */
    public void func_70296_d()
    {
    }

    public boolean func_145830_o()
    {
        return field_145850_b != null;
    }

    public int func_145832_p()
    {
        if (field_145847_g == -1)
        {
            field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        }
        return field_145847_g;
    }

    public Block func_145838_q()
    {
        if (field_145854_h == null)
        {
            field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
        }
        return field_145854_h;
    }

    public Packet func_145844_m()
    {
        return null;
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
    {
    }

    /**
     * Forge's default box depends on the block; this one is always the unit cube at the position.
     */
    public AxisAlignedBB getRenderBoundingBox()
    {
        return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1);
    }

    public double func_145833_n()
    {
        return 4096.0D;
    }
}
