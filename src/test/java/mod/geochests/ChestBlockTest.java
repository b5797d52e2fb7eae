/*
 * Drives the chest, ore and geodite blocks through the calls the game makes on them, in a stub
 * World that records dropped items, sounds and particles. Host loads the mod for the client side
 * before any test here, then tests place chests with Host.place and set neighbours with Host.set.
 * filledChest is the shared setup: a tiny chest whose first swap takes the wool beside it into
 * layer 0. Later checks then find that wool in the inventory, on a dropped item, in NBT or in a
 * description packet. Each test makes its own worlds, so no world state passes between tests.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 6, 7, 11, 13, 14, 16 and 17: what the game calls on the chest, ore and geodite blocks. */
class ChestBlockTest
{
    /**
     * Wool is the block swapped in throughout; its block id is what later checks expect at
     * inventory position 1,2,0.
     */
    private static final Block WOOL = Blocks.field_150325_L;
    /**
     * Stone serves as a second swappable block and as the block that covers the chest's top.
     */
    private static final Block STONE = Blocks.field_150348_b;

    @BeforeAll
    static void load() throws Exception
    {
        // No configuration text is passed, and this is the only load for the class.
        Host.load(Side.CLIENT, null);
    }

    /** A tiny chest at 0,64,0 facing north, named "box", with wool swapped into its layer 0. */
    private static GeoChestTileEntity filledChest(World world)
    {
        // Yaw 0 makes the chest face north, which the redstone and description packet tests rely
        // on.
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        // The wool sits at z + 1 with metadata 2, and the break test reads that metadata back from
        // the item's tag.
        Host.set(world, 0, 64, 1, WOOL, 2);
        // A null player is accepted, so the swap runs with no one to send a message to.
        chest.swap(1, null);
        chest.setName("box");
        return chest;
    }

    @Test
    void placingTakesTheFacingFromTheYawAndTheLayersFromTheItem()
    {
        World world = new World(false, 0);
        // Yaw 180 gives SOUTH as the block metadata, and a newly placed chest reports itself
        // aligned.
        GeoChestTileEntity fresh = Host.place(world, ModGeoChests.tinyGeochest, 20, 64, 20, 180);
        assertEquals(GeoChestTileEntity.SOUTH, world.func_72805_g(20, 64, 20));
        assertTrue(fresh.isAligned());

        filledChest(world);
        // Breaking the filled chest drops one item whose tag carries its layers, name and facing.
        // Placing that item at yaw 90 turns it east and keeps the old north as the previous
        // direction.
        ModGeoChests.tinyGeochest.removedByPlayer(world, Host.player(world, 0), 0, 64, 0);
        GeoChestTileEntity placed = Host.place(world, ModGeoChests.tinyGeochest, world.droppedItems.get(0), 10, 64, 10, 90);
        assertEquals(GeoChestTileEntity.EAST, world.func_72805_g(10, 64, 10));
        assertEquals(GeoChestTileEntity.EAST, placed.getCurrentDirection());
        assertEquals(GeoChestTileEntity.NORTH, placed.getPrevDirection());
        assertEquals("box", placed.getName());
        // The layer contents arrive unchanged at position 1,2,0 even though the facing changed.
        assertEquals(Block.func_149682_b(WOOL), placed.getBlockIDFromInventory(1, 2, 0));
        // The placed tile entity takes its new position, not the 0,64,0 saved in the item's tag.
        assertEquals(10, placed.field_145851_c);
    }

    @Test
    void rightClickOpensTheContainerOnTheServerAndTheScreenOnTheClient()
    {
        World world = new World(false, 0);
        GeoChestTileEntity chest = filledChest(world);
        EntityPlayerMP player = Host.player(world, 0);
        // Activation returns true here and also when the chest cannot open, as the blocked case
        // below shows.
        assertTrue(ModGeoChests.tinyGeochest.func_149727_a(world, 0, 64, 0, player, 0, 0, 0, 0));
        GeoChestContainer container = (GeoChestContainer)player.openContainer;
        assertSame(chest, container.GetTileEntity());
        // A tiny chest's layer has nine slots, 3 by 3, all backed by inventory 0.
        assertEquals(9, container.field_75151_b.size());
        assertSame(chest.getInventories().get(0), container.field_75151_b.get(0).inventory);
        // Clicks, shift-clicks and drags move nothing.
        ItemStack wool = chest.getInventories().get(0).func_70301_a(7);
        for (int slot = 0; slot < 9; ++slot)
        {
            assertNull(container.func_75144_a(slot, 0, 0, player));
            assertNull(container.func_82846_b(player, slot));
            assertFalse(container.func_94531_b(container.field_75151_b.get(slot)));
        }
        // Slot 7 is x 1, y 2 of the 3 by 3 layer (2 * 3 + 1), where the swapped wool lives. The
        // same stack object after the loop shows that nothing was moved or copied.
        assertSame(wool, chest.getInventories().get(0).func_70301_a(7));

        EntityPlayerMP blocked = Host.player(world, 0);
        // A stone block directly above the chest stops it opening: activation still reports true,
        // but no container is set.
        Host.set(world, 0, 65, 0, STONE, 0);
        assertTrue(ModGeoChests.tinyGeochest.func_149727_a(world, 0, 64, 0, blocked, 0, 0, 0, 0));
        assertNull(blocked.openContainer);

        // On a client world, activation sets GeoChestGui as the current screen of the Minecraft
        // singleton instead of a container.
        World client = new World(true, 0);
        GeoChestTileEntity clientChest = Host.place(client, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Minecraft mc = Minecraft.func_71410_x();
        mc.thePlayer = Host.player(client, 0);
        ModGeoChests.tinyGeochest.func_149727_a(client, 0, 64, 0, mc.thePlayer, 0, 0, 0, 0);
        assertTrue(mc.currentScreen instanceof GeoChestGui);
        // Ten ticks bring the lid fully open at 1.0 and play the open sound once.
        for (int tick = 0; tick < 10; ++tick)
        {
            clientChest.func_145845_h();
        }
        assertEquals(1.0F, clientChest.lidAngle);
        assertEquals(Arrays.asList("random.chestopen"), client.sounds);

        ((GeoChestGui)mc.currentScreen).func_73869_a('\0', 1);
        // Key code 1 closes the screen. The next ten ticks bring the lid back to 0.0 and add
        // exactly one close sound.
        assertNull(mc.currentScreen);
        for (int tick = 0; tick < 10; ++tick)
        {
            clientChest.func_145845_h();
        }
        assertEquals(0.0F, clientChest.lidAngle);
        assertEquals(Arrays.asList("random.chestopen", "random.chestclosed"), client.sounds);
    }

    @Test
    void aRedstoneSignalBelowSwapsOncePerRisingEdge()
    {
        World world = new World(false, 0);
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        Host.set(world, 0, 64, 1, WOOL, 0);
        GeoChest block = ModGeoChests.tinyGeochest;

        // The block placed two below the chest gives the signal. The neighbour update sees the
        // signal rise and swaps, taking the wool out of 0,64,1.
        Host.set(world, 0, 62, 0, Blocks.field_150451_bX, 0);
        block.func_149695_a(world, 0, 64, 0, Blocks.field_150451_bX);
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, 1));

        // A second update while still powered and an update after the signal is removed both leave
        // the stone at 0,64,1, so only a rise triggers a swap.
        Host.set(world, 0, 64, 1, STONE, 0);
        block.func_149695_a(world, 0, 64, 0, Blocks.field_150451_bX);
        Host.set(world, 0, 62, 0, Blocks.field_150350_a, 0);
        block.func_149695_a(world, 0, 64, 0, Blocks.field_150350_a);
        assertSame(STONE, world.func_147439_a(0, 64, 1));
        // Swapping leaves the chest's facing metadata as it was.
        assertEquals(GeoChestTileEntity.NORTH, world.func_72805_g(0, 64, 0));

        // A fresh rising edge swaps again: the stored wool goes back into the world and the stone
        // goes into the layer.
        Host.set(world, 0, 62, 0, Blocks.field_150451_bX, 0);
        block.func_149695_a(world, 0, 64, 0, Blocks.field_150451_bX);
        assertSame(WOOL, world.func_147439_a(0, 64, 1));
        assertEquals(Block.func_149682_b(STONE), chest.getBlockIDFromInventory(1, 2, 0));
    }

    @Test
    void theGeovisualizerShowsTheRegionOnTheClientOnly()
    {
        // Right-clicking with the geovisualizer on a client toggles the region display and opens
        // no screen.
        World client = new World(true, 0);
        GeoChestTileEntity chest = Host.place(client, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        // This second chest at 1,65,3 lies inside the first chest's region, and the toggle
        // switches it on as well.
        GeoChestTileEntity inRegion = Host.place(client, ModGeoChests.tinyGeochest, 1, 65, 3, 0);
        EntityPlayerMP player = Host.player(client, 0);
        player.heldItem = new ItemStack(ModGeoChests.geovisualizer);
        Minecraft.func_71410_x().currentScreen = null;

        assertTrue(ModGeoChests.tinyGeochest.func_149727_a(client, 0, 64, 0, player, 0, 0, 0, 0));
        assertNull(Minecraft.func_71410_x().currentScreen);
        assertTrue(chest.isVisualizationOn());
        assertTrue(inRegion.isVisualizationOn());
        AxisAlignedBB box = chest.getRenderBoundingBox();
        // For a tiny chest at 0,64,0 facing north, the region box runs x -1..2, y 64..67 and z
        // 0..4: three wide, three high and four deep, counting the chest's own row.
        assertEquals(Arrays.asList(-1.0, 64.0, 0.0, 2.0, 67.0, 4.0), Arrays.asList(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ));
        // While the region is shown, the render distance squared is 1024 squared; when it is off,
        // it falls back to 4096, which is 64 squared.
        assertEquals(1024.0D * 1024.0D, chest.func_145833_n());

        ModGeoChests.tinyGeochest.func_149727_a(client, 0, 64, 0, player, 0, 0, 0, 0);
        assertFalse(chest.isVisualizationOn());
        assertEquals(4096.0D, chest.func_145833_n());

        // A server world ignores the geovisualizer: no container opens and no display turns on.
        World server = new World(false, 0);
        GeoChestTileEntity serverChest = Host.place(server, ModGeoChests.tinyGeochest, 0, 64, 0, 0);
        EntityPlayerMP serverPlayer = Host.player(server, 0);
        serverPlayer.heldItem = new ItemStack(ModGeoChests.geovisualizer);
        assertTrue(ModGeoChests.tinyGeochest.func_149727_a(server, 0, 64, 0, serverPlayer, 0, 0, 0, 0));
        assertNull(serverPlayer.openContainer);
        assertFalse(serverChest.isVisualizationOn());
    }

    @Test
    void breakingOrBlowingUpDropsOneChestCarryingItsLayersAndName()
    {
        World world = new World(false, 0);
        filledChest(world);
        // The player's tool has silk touch (enchantment 33); the game's harvest follows the break.
        EntityPlayerMP player = Host.player(world, 0);
        player.heldItem = new ItemStack(ModGeoChests.geovisualizer);
        player.heldItem.field_77990_d = new NBTTagCompound();
        NBTTagCompound silkTouch = new NBTTagCompound();
        silkTouch.setShort("id", (short)33);
        NBTTagList enchantments = new NBTTagList();
        enchantments.func_74742_a(silkTouch);
        player.heldItem.field_77990_d.func_74782_a("ench", enchantments);
        // Removal and the game's harvest call both run, yet the count of one shows that the
        // harvest adds no second drop.
        assertTrue(ModGeoChests.tinyGeochest.removedByPlayer(world, player, 0, 64, 0));
        ModGeoChests.tinyGeochest.func_149636_a(world, player, 0, 64, 0, 0);
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, 0));
        assertEquals(1, world.droppedItems.size());
        ItemStack item = world.droppedItems.get(0);
        assertTrue(item.func_77973_b() instanceof GeoChestItem);
        NBTTagCompound tag = item.field_77990_d;
        // The stored name carries the tier's formatting prefix, and the display name appends it in
        // brackets after the tier name.
        assertEquals("\u00a77box", tag.func_74779_i("ItemName"));
        assertEquals("Tiny Geochest\u00a77 (box)", tag.getCompoundTag("display").func_74779_i("Name"));
        List<String> tooltip = new ArrayList<String>();
        item.func_77973_b().func_77624_a(item, null, tooltip, false);
        assertEquals(Arrays.asList("\u00a77box"), tooltip);

        // A bare tile entity reading the item's tag gets back the wool and its metadata 2, so the
        // tag holds the whole saved chest.
        GeoChestTileEntity carried = new GeoChestTileEntity();
        carried.func_145839_a(tag);
        assertEquals(Block.func_149682_b(WOOL), carried.getBlockIDFromInventory(1, 2, 0));
        assertEquals(2, carried.getMetadataFromInventory(1, 2, 0));

        World exploded = new World(false, 0);
        filledChest(exploded);
        // An explosion also drops the single named chest item.
        ModGeoChests.tinyGeochest.onBlockExploded(exploded, 0, 64, 0, new Explosion());
        assertSame(Blocks.field_150350_a, exploded.func_147439_a(0, 64, 0));
        assertEquals(1, exploded.droppedItems.size());
        assertEquals("\u00a77box", exploded.droppedItems.get(0).field_77990_d.func_74779_i("ItemName"));
    }

    @Test
    void aSavedInventoryLoadsWithEachSlotsBlockAndMetadata()
    {
        // The slot's block id and metadata are set apart from its stack, and the round trip
        // through NBT must keep both.
        GeoChestInventory saved = new GeoChestInventory();
        saved.func_70299_a(3, new ItemStack(WOOL, 1, 4));
        saved.setInventoryBlockID(3, Block.func_149682_b(WOOL));
        saved.setInventoryMetadata(3, 4);
        GeoChestInventory loaded = new GeoChestInventory();
        loaded.loadInventoryFromNBT(saved.saveInventoryToNBT());
        assertEquals(Block.func_149682_b(WOOL), loaded.getBlockIDInSlot(3));
        assertEquals(4, loaded.getMetadataInSlot(3));
    }

    @Test
    void theDescriptionPacketCarriesTheWholeChest()
    {
        World server = new World(false, 0);
        GeoChestTileEntity chest = filledChest(server);
        World client = new World(true, 0);
        // The client copy starts facing east, with empty layers and no name, so every value
        // checked below must come from the packet.
        GeoChestTileEntity copy = Host.place(client, ModGeoChests.tinyGeochest, 0, 64, 0, 90);

        copy.onDataPacket(null, (S35PacketUpdateTileEntity)chest.func_145844_m());
        assertEquals("box", copy.getName());
        assertEquals(GeoChestTileEntity.NORTH, copy.getCurrentDirection());
        assertEquals(Block.func_149682_b(WOOL), copy.getBlockIDFromInventory(1, 2, 0));
        // The packet also rebuilds the slot stacks: slot 7 holds an ItemBlock for wool.
        assertSame(WOOL, ((ItemBlock)copy.getInventories().get(0).func_70301_a(7).func_77973_b()).block);
    }

    @Test
    void geoditeDropsAndChestParticles()
    {
        World world = new World(false, 0);
        // The ore drops the geodite item, while the geodite block drops itself.
        ModGeoChests.geoditeOre.dropBlockAsItem(world, 0, 0, 0, 0, 0);
        ModGeoChests.geoditeBlock.dropBlockAsItem(world, 1, 0, 0, 0, 0);
        assertEquals(2, world.droppedItems.size());
        assertSame(ModGeoChests.geodite, world.droppedItems.get(0).func_77973_b());
        assertSame(Item.func_150898_a(ModGeoChests.geoditeBlock), world.droppedItems.get(1).func_77973_b());

        World client = new World(true, 0);
        // With seed 1, one display tick of the huge chest spawns three portal particles.
        ModGeoChests.hugeGeochest.func_149734_b(client, 0, 64, 0, new Random(1));
        assertEquals(Arrays.asList("portal", "portal", "portal"), client.particles);
    }
}
