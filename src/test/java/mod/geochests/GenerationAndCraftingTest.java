/*
 * Checks world generation and crafting through the stubbed GameRegistry. Most tests reload the mod
 * with a short configuration text, so mineableGeodite and craftableGeodite can be switched within
 * a test. generatedOre fills a 19 by 19 column of stone around chunk 0,0, runs the registered
 * generators once and counts the ore, failing on any ore outside y 64..255. tierGrid lays out the
 * shared tier recipe, and assertCrafts checks the crafted item, count and damage. The last test
 * follows a filled tiny chest through breaking and upgrading.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

/** Jobs 3, 4 and 5: ore generation per chunk, the recipes, and the upgrade of a filled chest. */
class GenerationAndCraftingTest
{
    /** The number of geodite ore blocks that generating chunk 0,0 of an all-stone world puts at y 64..255. */
    private static int generatedOre(int dimension)
    {
        World world = new World(false, dimension);
        // Stone spans one block beyond the chunk on each side and reaches below 64 and above 255,
        // so ore placed outside the allowed band would be found and fail the range check.
        for (int x = -1; x <= 17; ++x)
        {
            for (int z = -1; z <= 17; ++z)
            {
                for (int y = 60; y <= 257; ++y)
                {
                    world.func_147465_d(x, y, z, Blocks.field_150348_b, 0, 2);
                }
            }
        }
        GameRegistry.generateWorld(0, 0, world, null, null);
        int inRange = 0;
        for (int x = -1; x <= 17; ++x)
        {
            for (int z = -1; z <= 17; ++z)
            {
                for (int y = 60; y <= 257; ++y)
                {
                    if (world.func_147439_a(x, y, z) == ModGeoChests.geoditeOre)
                    {
                        assertTrue(y >= 64 && y <= 255, "ore at y " + y);
                        ++inRange;
                    }
                }
            }
        }
        return inRange;
    }

    @Test
    void oreGrowsInOverworldStoneWhileMineable() throws Exception
    {
        Host.load(Side.SERVER, "source {\n    B:mineableGeodite=true\n}\n");
        assertTrue(generatedOre(0) > 0);
        // Dimension -1 gets no ore, even from all-stone ground.
        assertEquals(0, generatedOre(-1));
        Host.load(Side.SERVER, "source {\n    B:mineableGeodite=false\n}\n");
        assertEquals(0, generatedOre(0));
    }

    private static InventoryBasic grid(ItemStack... stacks)
    {
        InventoryBasic grid = new InventoryBasic("crafting", false, 9);
        for (int slot = 0; slot < stacks.length; ++slot)
        {
            grid.func_70299_a(slot, stacks[slot]);
        }
        return grid;
    }

    /** A tier's recipe: carpets of its colour around the previous tier, with geodite at the top. */
    private static InventoryBasic tierGrid(int carpetColour, ItemStack centre)
    {
        ItemStack c = new ItemStack(Blocks.field_150404_cg, 1, carpetColour);
        // Slot 1, top middle, holds geodite; slot 4, the centre, holds the previous tier; carpet
        // fills the other seven slots.
        return grid(c, new ItemStack(ModGeoChests.geodite), c, c, centre, c, c, c, c);
    }

    private static void assertCrafts(Item item, int count, int damage, InventoryBasic grid)
    {
        ItemStack result = GameRegistry.craft(null, grid);
        assertSame(item, result.func_77973_b());
        assertEquals(count, result.stackSize);
        assertEquals(damage, result.itemDamage);
    }

    @Test
    void recipes() throws Exception
    {
        Host.load(Side.SERVER, "source {\n    B:craftableGeodite=true\n}\n");
        GeoChest[] tiers = { ModGeoChests.tinyGeochest, ModGeoChests.smallGeochest, ModGeoChests.mediumGeochest, ModGeoChests.largeGeochest, ModGeoChests.hugeGeochest };
        // Carpet colours of the tiers in order from tiny to huge.
        int[] colours = { 0, 4, 11, 14, 15 };
        Block centre = Blocks.field_150486_ae;
        for (int tier = 0; tier < tiers.length; ++tier)
        {
            assertCrafts(Item.func_150898_a(tiers[tier]), 1, 0, tierGrid(colours[tier], new ItemStack(centre)));
            // The next tier's colour around the same centre crafts nothing, so each colour fits
            // one step only; the modulo makes the huge tier's check use tiny's colour 0.
            assertNull(GameRegistry.craft(null, tierGrid(colours[(tier + 1) % 5], new ItemStack(centre))));
            // Each tier is crafted around the tier before it; the tiny tier's centre is the block
            // set before the loop.
            centre = tiers[tier];
        }
        ItemStack g = new ItemStack(ModGeoChests.geodite);
        assertCrafts(Item.func_150898_a(ModGeoChests.geoditeBlock), 1, 0, grid(g, g, g, g, null, g, g, g, g));
        // A geodite block alone in the centre breaks back into eight geodite.
        assertCrafts(ModGeoChests.geodite, 8, 0, grid(null, null, null, null, new ItemStack(ModGeoChests.geoditeBlock)));
        assertCrafts(ModGeoChests.geovisualizer, 1, 0, grid(null, null, g, null, new ItemStack(Items.field_151055_y)));
        for (int colour = 0; colour < 16; ++colour)
        {
            ItemStack carpet = new ItemStack(Blocks.field_150404_cg, 1, colour);
            // Three carpets down the middle column (slots 1, 4 and 7) give two wool of the
            // carpet's colour, carried as the damage value.
            assertCrafts(Item.func_150898_a(Blocks.field_150325_L), 2, colour, grid(null, carpet, null, null, carpet, null, null, carpet));
        }
        // Both geodite conversions work only while craftableGeodite is true, as the reload below
        // shows.
        InventoryBasic toGeodite = grid(new ItemStack(Items.field_151100_aR, 1, 13), null, new ItemStack(Items.field_151166_bC));
        InventoryBasic toEmerald = grid(null, null, null, g, new ItemStack(Items.field_151100_aR, 1, 2));
        assertCrafts(ModGeoChests.geodite, 1, 0, toGeodite);
        assertCrafts(Items.field_151166_bC, 1, 0, toEmerald);

        Host.load(Side.SERVER, "source {\n    B:craftableGeodite=false\n}\n");
        assertNull(GameRegistry.craft(null, toGeodite));
        assertNull(GameRegistry.craft(null, toEmerald));
    }

    @Test
    void upgradingAFilledChestKeepsItsLayersNameAndFacing() throws Exception
    {
        Host.load(Side.SERVER, null);
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 90);
        // With the chest facing east (yaw 90), these two blocks fall inside its region; the two
        // filled positions are counted at the end.
        Host.set(world, -1, 64, -1, Blocks.field_150325_L, 5);
        Host.set(world, -3, 66, 1, Blocks.field_150354_m, 0);
        chest.swap(1, null);
        chest.setName("box");
        ModGeoChests.tinyGeochest.removedByPlayer(world, Host.player(world, 0), 0, 64, 0);
        ItemStack tiny = world.droppedItems.get(0);

        // The tiny chest item, tag and all, is the centre of the small tier's recipe with carpet
        // colour 4.
        ItemStack small = GameRegistry.craft(null, tierGrid(4, tiny));
        assertSame(Item.func_150898_a(ModGeoChests.smallGeochest), small.func_77973_b());
        NBTTagCompound tag = small.field_77990_d;
        // The upgraded item keeps the name but takes the small tier's formatting prefix.
        assertEquals("\u00a7ebox", tag.func_74779_i("ItemName"));
        assertEquals("Small Geochest\u00a7e (box)", tag.getCompoundTag("display").func_74779_i("Name"));
        GeoChestTileEntity upgraded = new GeoChestTileEntity();
        upgraded.func_145839_a(tag);
        // Size 5 shows that the tag now describes a small chest.
        assertEquals(5, upgraded.getSize());
        // The facing the chest had when broken comes back as the previous direction.
        assertEquals(GeoChestTileEntity.EAST, upgraded.getPrevDirection());
        assertEquals("box", upgraded.getName());
        int filled = 0;
        for (int layer = 0; layer < 3; ++layer)
        {
            for (int y = 0; y < 3; ++y)
            {
                for (int x = 0; x < 3; ++x)
                {
                    int id = chest.getBlockIDFromInventory(x, y, layer);
                    filled += id > 0 ? 1 : 0;
                    // Each tiny position lands at x + 1, y + 2 in the small layer; for example
                    // tiny 1,2 becomes small 2,4, the same spot where the screen test finds its
                    // swapped wool.
                    assertEquals(id, upgraded.getBlockIDFromInventory(x + 1, y + 2, layer));
                    assertEquals(chest.getMetadataFromInventory(x, y, layer), upgraded.getMetadataFromInventory(x + 1, y + 2, layer));
                }
            }
        }
        // Only the two placed blocks were swapped in; every empty position has to read the same in
        // both chests as well.
        assertEquals(2, filled);
    }
}
