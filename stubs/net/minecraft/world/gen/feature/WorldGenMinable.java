/* Stand-in for Minecraft's ore vein generator: up to count ore blocks in a small cluster, only where stone is. */
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

public class WorldGenMinable
{
    private final Block m_block;
    private final int m_count;

    public WorldGenMinable(Block block, int count)
    {
        m_block = block;
        m_count = count;
    }

    public boolean func_76484_a(World world, Random random, int x, int y, int z)
    {
        for (int i = 0; i < m_count; ++i)
        {
            int oreX = x + random.nextInt(2);
            int oreY = y + random.nextInt(2);
            int oreZ = z + random.nextInt(2);
            if (world.func_147439_a(oreX, oreY, oreZ) == Blocks.field_150348_b)
            {
                world.func_147465_d(oreX, oreY, oreZ, m_block, 0, 2);
            }
        }
        return true;
    }
}
