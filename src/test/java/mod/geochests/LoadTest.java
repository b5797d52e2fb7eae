/*
 * Loads the mod through Host.load on each side and checks what it registered, then loads it with a
 * partial ModGeoChests.cfg and checks the values read and the file written back. Each Host.load
 * goes through Loader.load, which first clears what an earlier load registered, so each test sees
 * only its own load and counts such as the recipe total are exact.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: loading the mod on each side, and its config file. */
class LoadTest
{
    /**
     * The five chest tiers from smallest to largest; both the item check and the client renderer
     * check walk this array.
     */
    private static GeoChest[] tiers()
    {
        return new GeoChest[] { ModGeoChests.tinyGeochest, ModGeoChests.smallGeochest, ModGeoChests.mediumGeochest, ModGeoChests.largeGeochest, ModGeoChests.hugeGeochest };
    }

    /**
     * Checks shared by both sides; each lookup goes from a registered block or item back through
     * the registry, so a missed registration shows as a wrong object or a failed cast.
     */
    private static void assertCommonRegistrations()
    {
        for (GeoChest chest : tiers())
        {
            assertTrue(Item.func_150898_a(chest) instanceof GeoChestItem);
        }
        assertSame(ModGeoChests.geoditeOre, ((ItemBlock)Item.func_150898_a(ModGeoChests.geoditeOre)).block);
        assertSame(ModGeoChests.geoditeBlock, ((ItemBlock)Item.func_150898_a(ModGeoChests.geoditeBlock)).block);
        assertSame(ModGeoChests.geodite, Item.func_150899_d(Item.func_150891_b(ModGeoChests.geodite)));
        assertSame(ModGeoChests.geovisualizer, Item.func_150899_d(Item.func_150891_b(ModGeoChests.geovisualizer)));
        assertEquals("GeoChest", TileEntity.classToName.get(GeoChestTileEntity.class));
        // Index 0 of the generator list and of the bus listeners is the mod's own because newGame
        // empties both lists before the load.
        assertSame(ModGeoChests.geoditeOreGenerator, GameRegistry.worldGenerators.get(0));
        assertEquals(26, GameRegistry.recipes.size());
        assertTrue(NetworkRegistry.INSTANCE.guiHandlers.get(ModGeoChests.instance) instanceof GuiHandler);
        assertTrue(FMLCommonHandler.instance().bus().listeners.get(0) instanceof CraftingEventListener);
        SimpleNetworkWrapper channel = PacketHandler.network;
        assertSame(channel, NetworkRegistry.INSTANCE.channels.get(channel.name));
        // The channel's messages are compared in the map's iteration order, so swap must come
        // before rename there.
        assertEquals(Arrays.asList(PacketGeochestSwap.class, PacketGeochestRename.class), Arrays.asList(channel.messages.values().toArray()));
        assertEquals("Geochests", ModGeoChests.geochestTab.func_78024_c());
        // The tab's icon must be the same item object the registry maps the huge chest block to.
        assertSame(Item.func_150898_a(ModGeoChests.hugeGeochest), ModGeoChests.geochestTab.func_78016_d());
    }

    @Test
    void clientLoadRegistersEverythingWithRenderers() throws Exception
    {
        Host.load(Side.CLIENT, null);
        assertCommonRegistrations();
        assertTrue(ClientRegistry.renderers.get(GeoChestTileEntity.class) instanceof GeoChestTileEntityRenderer);
        for (GeoChest chest : tiers())
        {
            assertTrue(MinecraftForgeClient.itemRenderers.get(Item.func_150898_a(chest)) instanceof GeoChestItemRenderer);
        }
    }

    @Test
    void serverLoadRegistersNoRenderers() throws Exception
    {
        Host.load(Side.SERVER, null);
        assertCommonRegistrations();
        // newGame cleared both maps, so empty maps here mean the server proxy bound no tile entity
        // or item renderer.
        assertTrue(ClientRegistry.renderers.isEmpty());
        assertTrue(MinecraftForgeClient.itemRenderers.isEmpty());
    }

    @Test
    void configIsReadAndMissingKeysWrittenBack() throws Exception
    {
        // The file gives only three keys, split over two categories; the others must come from
        // defaults.
        File file = Host.load(Side.SERVER, "limitations {\n    I:maxChestsInChain=7\n    I:maxSizeInChain=12\n}\n\nsource {\n    B:craftableGeodite=false\n}\n");
        assertEquals(7, ModGeoChests.MAX_CHESTS_IN_CHAIN);
        assertEquals(12, ModGeoChests.MAX_SIZE_IN_CHAIN);
        assertFalse(ModGeoChests.CRAFTABLE_GEODITE);
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Values given in the file are written back unchanged, and the keys it lacked are added
        // with their defaults: 50000 blocks, 2000000 bytes of NBT, mineable geodite true.
        assertTrue(written.contains("    I:maxChestsInChain=7\n"));
        assertTrue(written.contains("    I:maxBlocksInChain=50000\n"));
        assertTrue(written.contains("    I:maxNBTInChain=2000000\n"));
        assertTrue(written.contains("    B:mineableGeodite=true\n"));
        assertTrue(written.contains("    B:craftableGeodite=false\n"));
    }
}
