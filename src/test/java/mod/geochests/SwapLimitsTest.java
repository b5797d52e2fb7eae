/*
 * For each config limit, loads the server side with that limit tightened, builds a two-chest chain
 * that exceeds it, and checks that swap refuses with exactly one chat message. It then checks that
 * every block in the area is unchanged.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

/** Job 12: each config limit refuses a chained swap with its chat message and leaves the world as it was. */
class SwapLimitsTest
{
    /**
     * A snapshot of 3 × 3 × 6 = 54 block ids at x -1..1, y 64..66, z 0..5. It covers the parent at
     * z 0, its region z 1..3 and the child's region out to z 5.
     */
    private static List<Integer> blocks(World world)
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (int x = -1; x <= 1; ++x)
        {
            for (int y = 64; y <= 66; ++y)
            {
                for (int z = 0; z <= 5; ++z)
                {
                    ids.add(Block.func_149682_b(world.func_147439_a(x, y, z)));
                }
            }
        }
        return ids;
    }

    @Test
    void eachLimitRefusesTheSwap() throws Exception
    {
        // maxChestsInChain, maxBlocksInChain, maxSizeInChain, maxNBTInChain, message
        Object[][] table = {
            { 1, 50000, 500, 2000000, "Too many chests to swap!  Max = 1" },
            { 200, 40, 500, 2000000, "Too many blocks to swap!  Max = 40" },
            { 200, 50000, 4, 2000000, "Too large an area to swap!  Max = 4x4x4" },
            { 200, 50000, 500, 100, "Too complex to swap!  Max = 100 bytes" },
        };
        // Each row reloads the mod, so ModGeoChests.tinyGeochest is the block this load registered
        // under this row's config.
        for (Object[] row : table)
        {
            // The row has five values; the format uses only the first four, and the message goes
            // unused here.
            Host.load(Side.SERVER, String.format("limitations {\n    I:maxChestsInChain=%d\n    I:maxBlocksInChain=%d\n"
                + "    I:maxSizeInChain=%d\n    I:maxNBTInChain=%d\n}\n", row));
            World world = new World(false, 0);
            GeoChestTileEntity parent = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
            // A chained chest in the parent's region makes the chain 2 chests, 45 blocks (its z 3 row is the parent's) and 5 deep.
            Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 2, 0);
            // Stone in the child's region and wool in the parent's give the swap real blocks to
            // move, so a limit that failed to refuse would change the snapshot.
            Host.set(world, 0, 64, 5, Blocks.field_150348_b, 0);
            Host.set(world, 1, 65, 1, Blocks.field_150325_L, 0);
            List<Integer> before = blocks(world);
            EntityPlayerMP player = Host.player(world, 0);

            parent.swap(1, player);
            assertEquals(1, player.chat.size(), (String)row[4]);
            assertEquals(row[4], player.chat.get(0).func_150260_c());
            // Equal lists mean no block in the area was taken or placed before the refusal.
            assertEquals(before, blocks(world));
        }
    }
}
