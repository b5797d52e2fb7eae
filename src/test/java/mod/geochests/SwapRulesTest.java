package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 12: GeoChestTileEntity.swap on a tiny chest at 0,64,0 facing north, whose region is x -1..1, y 64..66, z 1..3. */
class SwapRulesTest
{
    private static final Block WOOL = Blocks.field_150325_L;
    private static final Block GRAVEL = Blocks.field_150351_n;
    private static final Block SAND = Blocks.field_150354_m;
    private static final Block STONE = Blocks.field_150348_b;
    private static final Block AIR = Blocks.field_150350_a;

    @BeforeAll
    static void load() throws Exception
    {
        Host.load(Side.SERVER, null);
    }

    private static int id(Block block)
    {
        return Block.func_149682_b(block);
    }

    /** The block id in the slot that holds world position x,64,1 of the north-facing chest. */
    private static int slot(GeoChestTileEntity chest, int x)
    {
        return chest.getBlockIDFromInventory(1 - x, 2, 0);
    }

    @Test
    void swapTradesRegionAndLayers()
    {
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 1, 64, 1, WOOL, 3);
        Host.set(world, -1, 66, 3, GRAVEL, 0);

        chest.swap(1, null);
        assertSame(AIR, world.func_147439_a(1, 64, 1));
        assertSame(AIR, world.func_147439_a(-1, 66, 3));
        assertEquals(id(WOOL), slot(chest, 1));

        Host.set(world, 0, 65, 2, SAND, 0);
        chest.swap(1, null);
        assertSame(WOOL, world.func_147439_a(1, 64, 1));
        assertEquals(3, world.func_72805_g(1, 64, 1));
        assertSame(GRAVEL, world.func_147439_a(-1, 66, 3));
        assertEquals(id(SAND), chest.getBlockIDFromInventory(1, 1, 1));
    }

    /** Swaps a block in at 0,64,1, then out again with the chest facing the same way or turned to the east. */
    private static int swappedMeta(Block block, int meta, boolean turned)
    {
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 0, 64, 1, block, meta);
        chest.swap(1, null);
        if (turned)
        {
            world.func_72921_c(0, 64, 0, GeoChestTileEntity.EAST, 2);
        }
        chest.swap(1, null);
        // Facing east the region is x -3..-1, z -1..1, and 0,64,1 comes out at -1,64,0.
        int x = turned ? -1 : 0;
        int z = turned ? 0 : 1;
        assertSame(block, world.func_147439_a(x, 64, z));
        return world.func_72805_g(x, 64, z);
    }

    @Test
    void metadataTurnsWithTheChest()
    {
        // block, metadata in, out facing the same way, out after a quarter turn
        Object[][] table = {
            { Blocks.field_150476_ad, 0, 0, 2 }, // stairs
            { Blocks.field_150478_aa, 1, 1, 3 }, // torch on a wall
            { Blocks.field_150478_aa, 5, 0, 0 }, // torch on the floor: the tables give 0
            { Blocks.field_150468_ap, 2, 2, 5 }, // ladder
            { Blocks.field_150468_ap, 0, 2, 5 }, // ladder 0: the tables give 2
            { Blocks.field_150367_z, 3, 3, 4 }, // dispenser
            { Blocks.field_150472_an, 0, 0, 4 }, // sign post
            { Blocks.field_150430_aB, 1, 1, 3 }, // button
            { Blocks.field_150430_aB, 0, 4, 1 }, // button 0: the tables give 4
            { Blocks.field_150364_r, 4, 4, 8 }, // log
            { Blocks.field_150371_ca, 3, 3, 4 }, // quartz pillar
            { Blocks.field_150427_aO, 1, 1, 2 }, // portal
            { Blocks.field_150423_aK, 0, 0, 1 }, // pumpkin
            { Blocks.field_150324_C, 8, 8, 9 }, // bed foot
            { Blocks.field_150324_C, 4, 0, 1 }, // bed with bit 4: cleared
            { Blocks.field_150415_aT, 0, 0, 3 }, // trapdoor
            { Blocks.field_150466_ao, 0, 0, 1 }, // door bottom
            { Blocks.field_150466_ao, 8, 8, 8 }, // door top: not turned
            { Blocks.field_150442_at, 1, 1, 3 }, // lever
            { Blocks.field_150442_at, 5, 5, 6 }, // lever on the floor
            { Blocks.field_150420_aW, 1, 1, 3 }, // huge mushroom
            { Blocks.field_150331_J, 2, 2, 5 }, // piston
            { Blocks.field_150413_aR, 0, 0, 1 }, // repeater
            { Blocks.field_150467_bQ, 0, 0, 1 }, // anvil
            { Blocks.field_150467_bQ, 2, 0, 1 }, // anvil 2: folds to 0
            { Blocks.field_150448_aq, 2, 2, 5 }, // rail
            { Blocks.field_150448_aq, 10, 8, 7 }, // rail curve 10: the tables give 8
            { Blocks.field_150318_D, 2, 2, 5 }, // powered rail
            { Blocks.field_150318_D, 6, 5, 3 }, // powered rail 6: the tables give 5
            { Blocks.field_150465_bP, 2, 2, 5 }, // skull on a wall
            { Blocks.field_150465_bP, 0, 2, 5 }, // skull 0: the tables give 2
            { Blocks.field_150395_bd, 1, 1, 2 }, // vine
            { WOOL, 4, 4, 4 }, // wool: no rotation family, not turned
        };
        for (Object[] row : table)
        {
            Block block = (Block)row[0];
            int meta = (Integer)row[1];
            assertEquals(row[2], swappedMeta(block, meta, false), "same facing, block " + id(block) + " meta " + meta);
            assertEquals(row[3], swappedMeta(block, meta, true), "quarter turn, block " + id(block) + " meta " + meta);
        }
    }

    @Test
    void swapTypesChooseWhatMoves()
    {
        // type; then at x = 1, 0, -1 of row z 1: the block left in the world and the block id in its slot.
        // Before the typed swap the slots hold wool, gravel, nothing; the world holds sand, air, stone.
        Object[][] table = {
            { 1, WOOL, id(SAND), GRAVEL, 0, AIR, id(STONE) },
            { 2, WOOL, id(SAND), AIR, id(GRAVEL), STONE, 0 },
            { 3, SAND, id(WOOL), AIR, id(GRAVEL), AIR, id(STONE) },
            { 4, SAND, id(WOOL), GRAVEL, 0, STONE, 0 },
        };
        for (Object[] row : table)
        {
            World world = new World(false, 0);
            GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
            Host.set(world, 1, 64, 1, WOOL, 0);
            Host.set(world, 0, 64, 1, GRAVEL, 0);
            chest.swap(1, null);
            Host.set(world, 1, 64, 1, SAND, 0);
            Host.set(world, -1, 64, 1, STONE, 0);

            chest.swap((Integer)row[0], null);
            for (int x = 1, column = 1; x >= -1; --x, column += 2)
            {
                assertSame(row[column], world.func_147439_a(x, 64, 1), "type " + row[0] + " world x " + x);
                assertEquals(row[column + 1], slot(chest, x), "type " + row[0] + " slot x " + x);
            }
        }
    }

    @Test
    void bedrockNeverMoves()
    {
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 1, 64, 1, WOOL, 0);
        chest.swap(1, null);
        Host.set(world, 1, 64, 1, Blocks.field_150357_h, 0);
        Host.set(world, 0, 64, 1, Blocks.field_150357_h, 0);

        chest.swap(1, null);
        assertSame(Blocks.field_150357_h, world.func_147439_a(1, 64, 1));
        assertSame(Blocks.field_150357_h, world.func_147439_a(0, 64, 1));
        assertEquals(id(WOOL), slot(chest, 1));
        assertEquals(0, slot(chest, 0));
    }

    @Test
    void aBlockWithNoItemStaysAndTheOthersKeepTheirSlots()
    {
        Block noItem = new Block(Material.field_151573_f)
            {
                public Item func_149650_a(int meta, Random random, int fortune)
                {
                    throw new IllegalStateException("no item");
                }
            };
        Block.register(noItem);
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 1, 64, 1, noItem, 0);
        Host.set(world, 0, 64, 1, WOOL, 0);
        Host.set(world, -1, 64, 1, STONE, 0);

        chest.swap(1, null);
        assertSame(noItem, world.func_147439_a(1, 64, 1));
        assertEquals(Arrays.asList(0, id(WOOL), id(STONE)), Arrays.asList(slot(chest, 1), slot(chest, 0), slot(chest, -1)));
    }

    @Test
    void attachBlocksAreTakenFirstAndPlacedLast()
    {
        final List<String> changes = new ArrayList<String>();
        World world = new World(false, 0)
            {
                public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags)
                {
                    Block old = func_147439_a(x, y, z);
                    if (old == STONE || old == Blocks.field_150478_aa || block == STONE || block == Blocks.field_150478_aa)
                    {
                        changes.add(id(old) + ">" + id(block));
                    }
                    return super.func_147465_d(x, y, z, block, meta, flags);
                }
            };
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        // A torch on the wall of a stone block behind it.
        Host.set(world, 0, 64, 2, STONE, 0);
        Host.set(world, 0, 64, 1, Blocks.field_150478_aa, 4);
        changes.clear();

        chest.swap(1, null);
        chest.swap(1, null);
        int torch = id(Blocks.field_150478_aa);
        int stone = id(STONE);
        assertEquals(Arrays.asList(torch + ">0", stone + ">0", "0>" + stone, "0>" + torch), changes);
        assertEquals(4, world.func_72805_g(0, 64, 1));
    }

    @Test
    void chestsInTheRegionSwapAsAChain()
    {
        World world = new World(false, 0);
        GeoChestTileEntity parent = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        // The child stands in the parent's region; its own region is z 3..5.
        GeoChestTileEntity child = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 2, 0);
        child.setName("kid");
        Host.set(world, 0, 64, 5, STONE, 0);

        parent.swap(1, null);
        assertSame(AIR, world.func_147439_a(0, 64, 2));
        assertSame(AIR, world.func_147439_a(0, 64, 5));
        assertEquals(id(ModGeoChests.tinyGeochest), parent.getBlockIDFromInventory(1, 1, 0));
        assertEquals("kid", parent.getNBTFromInventory(1, 1, 0).func_74779_i("Name"));

        parent.swap(1, null);
        GeoChestTileEntity back = (GeoChestTileEntity)world.func_147438_o(0, 64, 2);
        assertEquals("kid", back.getName());
        assertSame(STONE, world.func_147439_a(0, 64, 5));
        assertEquals(0, back.getBlockIDFromInventory(1, 0, 0));
    }

    @Test
    void chestsInEachOthersRegionsEndTheUnknownBlockCheck()
    {
        World world = new World(false, 0);
        GeoChestTileEntity north = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        // Facing south from 0,64,2, its region is z -1..1 and holds the first chest.
        Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 2, 180);
        assertFalse(north.ContainsUnknownBlocks());
    }

    @Test
    void aClientWorldDoesNothing()
    {
        World world = new World(true, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 0, 64, 1, STONE, 0);

        chest.swap(1, null);
        assertSame(STONE, world.func_147439_a(0, 64, 1));
        assertEquals(0, slot(chest, 0));
    }
}
