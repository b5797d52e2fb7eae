/*
 * Stand-in for Minecraft's World: it stores blocks, metadata and tile entities by position, hands
 * neighbour changes and block events on, and keeps the sounds, particles and dropped stacks so a run
 * can read them.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class World implements IBlockAccess
{
    private static final int[][] NEIGHBOURS = { { -1, 0, 0 }, { 1, 0, 0 }, { 0, -1, 0 }, { 0, 1, 0 }, { 0, 0, -1 }, { 0, 0, 1 } };

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final WorldProvider field_73011_w = new WorldProvider();
    public final List<String> sounds = new ArrayList<String>();
    public final List<String> particles = new ArrayList<String>();
    public final List<ItemStack> droppedItems = new ArrayList<ItemStack>();
    private final Map<List<Integer>, Block> m_blocks = new HashMap<List<Integer>, Block>();
    private final Map<List<Integer>, Integer> m_metadata = new HashMap<List<Integer>, Integer>();
    private final Map<List<Integer>, TileEntity> m_tileEntities = new HashMap<List<Integer>, TileEntity>();

    public World(boolean isRemote, int dimension)
    {
        field_72995_K = isRemote;
        field_73011_w.field_76574_g = dimension;
    }

    private static List<Integer> position(int x, int y, int z)
    {
        List<Integer> position = new ArrayList<Integer>(3);
        position.add(x);
        position.add(y);
        position.add(z);
        return position;
    }

    public Block func_147439_a(int x, int y, int z)
    {
        Block block = m_blocks.get(position(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    public int func_72805_g(int x, int y, int z)
    {
        Integer meta = m_metadata.get(position(x, y, z));
        return meta == null ? 0 : meta;
    }

    public TileEntity func_147438_o(int x, int y, int z)
    {
        return m_tileEntities.get(position(x, y, z));
    }

    /**
     * Flags are ignored and no block hooks or neighbour updates run, unlike the game's setBlock;
     * it always returns true.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags)
    {
        List<Integer> position = position(x, y, z);
        TileEntity old = m_tileEntities.remove(position);
        if (old != null)
        {
            old.func_145843_s();
        }
        m_blocks.put(position, block);
        m_metadata.put(position, meta);
        if (block instanceof ITileEntityProvider)
        {
            TileEntity tileEntity = ((ITileEntityProvider)block).func_149915_a(this, meta);
            tileEntity.field_145850_b = this;
            tileEntity.field_145851_c = x;
            tileEntity.field_145848_d = y;
            tileEntity.field_145849_e = z;
            m_tileEntities.put(position, tileEntity);
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z)
    {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags)
    {
        m_metadata.put(position(x, y, z), meta);
        TileEntity tileEntity = func_147438_o(x, y, z);
        if (tileEntity != null)
        {
            tileEntity.func_145836_u();
            tileEntity.field_145847_g = meta;
        }
        return true;
    }

    /**
     * The default argument is ignored, while the game returns it for unloaded positions.
     */
    public boolean func_147445_c(int x, int y, int z, boolean defaultValue)
    {
        Block block = func_147439_a(x, y, z);
        return block.func_149662_c() && block.func_149686_d();
    }

    /**
     * Only one block type directly adjacent counts as power, unlike the game's full indirect power
     * check.
     */
    public boolean func_72864_z(int x, int y, int z)
    {
        for (int[] n : NEIGHBOURS)
        {
            if (func_147439_a(x + n[0], y + n[1], z + n[2]) == Blocks.field_150451_bX)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs at once on the tile entity, skipping the queue and the block's own event handler that
     * the game uses.
     */
    public void func_147452_c(int x, int y, int z, Block block, int id, int value)
    {
        TileEntity tileEntity = func_147438_o(x, y, z);
        if (tileEntity != null)
        {
            tileEntity.func_145842_c(id, value);
        }
    }

    public void func_147459_d(int x, int y, int z, Block block)
    {
        for (int[] n : NEIGHBOURS)
        {
            func_147439_a(x + n[0], y + n[1], z + n[2]).func_149695_a(this, x + n[0], y + n[1], z + n[2], block);
        }
    }

    public void func_147444_c(int x, int y, int z, Block block)
    {
        func_147459_d(x, y, z, block);
    }

    public void func_147471_g(int x, int y, int z)
    {
    }

    /**
     * Ignores the tile entity, while the game stores it at the position.
     */
    public void func_147476_b(int x, int y, int z, TileEntity tileEntity)
    {
    }

    public void func_72908_a(double x, double y, double z, String name, float volume, float pitch)
    {
        sounds.add(name);
    }

    public void func_72869_a(String name, double x, double y, double z, double velX, double velY, double velZ)
    {
        particles.add(name);
    }
}
