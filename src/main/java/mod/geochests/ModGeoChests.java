/*
 * Reads chain limits and geodite-source switches from the mod's config file, builds the five
 * geochest tiers plus the geodite ore, item, block, generator and geovisualizer, and exposes them
 * as static fields for the rest of the mod. FML calls preInit before load, and that order matters:
 * preInit creates every object, gives each one the creative tab, registers the chest blocks and
 * initialises packets. load then relies on those fields to register renderers through the proxy,
 * the world generator, the remaining blocks, the tile entity, items, names, recipes, the GUI
 * handler and the crafting listener.
 */
package mod.geochests;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.Configuration;

@Mod(modid = "ModGeochests", name = "Geochests", version = "1.0.5")
public class ModGeoChests
{
    @Mod.Instance(value = "ModGeochests")
    public static ModGeoChests instance;

    /**
     * FML sets this to ClientProxy on the client and CommonProxy on a dedicated server, so load's
     * registerRenderers call only binds renderers where a client exists.
     */
    @SidedProxy(clientSide = "mod.geochests.client.ClientProxy", serverSide = "mod.geochests.CommonProxy")
    public static CommonProxy proxy;

    public static CreativeTabs geochestTab;

    /**
     * Tiers are told apart by the index passed to GeoChest, 0 for tiny up to 4 for huge.
     */
    public static GeoChest tinyGeochest;
    public static GeoChest smallGeochest;
    public static GeoChest mediumGeochest;
    public static GeoChest largeGeochest;
    public static GeoChest hugeGeochest;
    
    public static final boolean TEST_MODE = false;
    public static GeoChest testGeochest;
    
    public static GeoditeOreBlock geoditeOre;
    public static GeoditeOreGenerator geoditeOreGenerator;
    public static GeoditeItem geodite;
    public static GeoditeBlock geoditeBlock;
    public static GeovisualizerItem geovisualizer;
    
    public static int TEST_GEOCHEST_ID = 1005;
    public static int TINY_GEOCHEST_ID = 2628;
    public static int SMALL_GEOCHEST_ID = 2629;
    public static int MEDIUM_GEOCHEST_ID = 2630;
    public static int LARGE_GEOCHEST_ID = 2631;
    public static int HUGE_GEOCHEST_ID = 2632;
    public static int GEODITE_ORE_ID = 2633;
    public static int GEODITE_ID = 2634;
    public static int GEODITE_BLOCK_ID = 2635;
    public static int GEOVISUALIZER_ID = 2636;
    
    /**
     * These are defaults only: preInit replaces each with the value in the "limitations" config
     * category, so code reading them should run after preInit.
     */
    public static int MAX_CHESTS_IN_CHAIN = 200;
    public static int MAX_BLOCKS_IN_CHAIN = 50000;
    public static int MAX_SIZE_IN_CHAIN = 500;
    public static int MAX_NBT_IN_CHAIN = 2000000;
    
    /**
     * Also replaced from the "source" category in preInit; CRAFTABLE_GEODITE decides whether load
     * adds the emerald and geodite conversion recipes.
     */
    public static boolean MINEABLE_GEODITE = true;
    public static boolean CRAFTABLE_GEODITE = true;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
     
        // Each get passes the current field value as the default, so a missing key is added with
        // that default and returned; the save below then writes those defaults into the file.
        MAX_CHESTS_IN_CHAIN = config.get("limitations", "maxChestsInChain", MAX_CHESTS_IN_CHAIN).getInt();
        MAX_BLOCKS_IN_CHAIN = config.get("limitations", "maxBlocksInChain", MAX_BLOCKS_IN_CHAIN).getInt();
        MAX_SIZE_IN_CHAIN = config.get("limitations", "maxSizeInChain", MAX_SIZE_IN_CHAIN).getInt();
        MAX_NBT_IN_CHAIN = config.get("limitations", "maxNBTInChain", MAX_NBT_IN_CHAIN).getInt();
        
        MINEABLE_GEODITE = config.get("source", "mineableGeodite", MINEABLE_GEODITE).getBoolean(true);
        CRAFTABLE_GEODITE = config.get("source", "craftableGeodite", CRAFTABLE_GEODITE).getBoolean(true);

        config.save();
        
        tinyGeochest = new GeoChest(0, "tinyGeochest");
        smallGeochest = new GeoChest(1, "smallGeochest");
        mediumGeochest = new GeoChest(2, "mediumGeochest");
        largeGeochest = new GeoChest(3, "largeGeochest");
        hugeGeochest = new GeoChest(4, "hugeGeochest");

        geoditeOre = new GeoditeOreBlock();
        geoditeOreGenerator = new GeoditeOreGenerator();
        geodite = new GeoditeItem();
        geoditeBlock = new GeoditeBlock();
        geovisualizer = new GeovisualizerItem();
        
        // The tab is an anonymous subclass whose first override returns an Item derived from
        // hugeGeochest, so it depends on that field already being set.
        geochestTab = new CreativeTabs("Geochests")
            {
                @Override
                public Item func_78016_d()
                {
                    return Item.func_150898_a(hugeGeochest);
                }

                // Marked client-only so the method is stripped from the class on a dedicated
                // server.
                @SideOnly(Side.CLIENT)
                public String func_78024_c()
                {
                    return func_78013_b();
                }
            };

        // The tab is set on every block and item before registration, so each one appears under
        // it.
        tinyGeochest.func_149647_a(geochestTab);
        smallGeochest.func_149647_a(geochestTab);
        mediumGeochest.func_149647_a(geochestTab);
        largeGeochest.func_149647_a(geochestTab);
        hugeGeochest.func_149647_a(geochestTab);
        geoditeOre.func_149647_a(geochestTab);
        geodite.func_77637_a(geochestTab);
        geoditeBlock.func_149647_a(geochestTab);
        geovisualizer.func_77637_a(geochestTab);
        
        // Chest blocks use GeoChestItem as their item class, unlike the geodite blocks in load,
        // which use plain ItemBlock; the string is the registry name stored in saved worlds, so
        // renaming it breaks existing saves.
        GameRegistry.registerBlock(tinyGeochest, GeoChestItem.class, "tinyGeochest");
        GameRegistry.registerBlock(smallGeochest, GeoChestItem.class, "smallGeochest");
        GameRegistry.registerBlock(mediumGeochest, GeoChestItem.class, "mediumGeochest");
        GameRegistry.registerBlock(largeGeochest, GeoChestItem.class, "largeGeochest");
        GameRegistry.registerBlock(hugeGeochest, GeoChestItem.class, "hugeGeochest");
        
        PacketHandler.initPackets();
    }

    @Mod.EventHandler
    public void load(FMLInitializationEvent event)
    {
        // Runs first in load because the client proxy reads the chest fields created in preInit.
        proxy.registerRenderers();

        // The 0 is the generator's weight, which sets its order among registered world generators.
        GameRegistry.registerWorldGenerator(geoditeOreGenerator, 0);
        
        GameRegistry.registerBlock(geoditeOre, ItemBlock.class, "geoditeOre");
        GameRegistry.registerBlock(geoditeBlock, ItemBlock.class, "geoditeBlock");
        
        GameRegistry.registerTileEntity(GeoChestTileEntity.class, "GeoChest");
        
        GameRegistry.registerItem(geodite, "geodite");
        GameRegistry.registerItem(geovisualizer, "geovisualizer");

        LanguageRegistry.addName(tinyGeochest, "Tiny Geochest");
        LanguageRegistry.addName(smallGeochest, "Small Geochest");
        LanguageRegistry.addName(mediumGeochest, "Medium Geochest");
        LanguageRegistry.addName(largeGeochest, "Large Geochest");
        LanguageRegistry.addName(hugeGeochest, "Huge Geochest");
        
        LanguageRegistry.addName(geoditeOre, "Geodite Ore");
        
        LanguageRegistry.addName(geodite, "Geodite");
        
        LanguageRegistry.addName(geoditeBlock, "Geodite Block");
        LanguageRegistry.addName(geovisualizer, "Geovisualizer");
        
        // Metadata 0, 4, 11, 14 and 15 select the carpet colours named by the variables, one per
        // chest tier.
        ItemStack whiteCarpet = new ItemStack(Blocks.field_150404_cg, 1, 0);
        ItemStack yellowCarpet = new ItemStack(Blocks.field_150404_cg, 1, 4);
        ItemStack blueCarpet = new ItemStack(Blocks.field_150404_cg, 1, 11);
        ItemStack redCarpet = new ItemStack(Blocks.field_150404_cg, 1, 14);
        ItemStack blackCarpet = new ItemStack(Blocks.field_150404_cg, 1, 15);
        
        // Three carpets of a colour back into two wool blocks
        for (int i = 0; i < 16; ++i)
        {
            // For i = 4, a column of three metadata-4 carpets gives two metadata-4 wool blocks, so
            // the colour is kept.
            GameRegistry.addRecipe(new ItemStack(Blocks.field_150325_L, 2, i), "x", "x", "x", 'x', new ItemStack(Blocks.field_150404_cg, 3, i));
        }
        
        // Each tier sits in the centre of a carpet ring with geodite at the top middle, and every
        // higher tier needs the one below it; a huge chest therefore costs five geodite across the
        // chain.
        GameRegistry.addRecipe(new ItemStack(tinyGeochest), "xzx", "xyx", "xxx", 'x', whiteCarpet, 'y', new ItemStack(Blocks.field_150486_ae), 'z', new ItemStack(ModGeoChests.geodite));
        GameRegistry.addRecipe(new ItemStack(smallGeochest), "xzx", "xyx", "xxx", 'x', yellowCarpet, 'y', new ItemStack(tinyGeochest), 'z', new ItemStack(ModGeoChests.geodite));
        GameRegistry.addRecipe(new ItemStack(mediumGeochest), "xzx", "xyx", "xxx", 'x', blueCarpet, 'y', new ItemStack(smallGeochest), 'z', new ItemStack(ModGeoChests.geodite));
        GameRegistry.addRecipe(new ItemStack(largeGeochest), "xzx", "xyx", "xxx", 'x', redCarpet, 'y', new ItemStack(mediumGeochest), 'z', new ItemStack(ModGeoChests.geodite));
        GameRegistry.addRecipe(new ItemStack(hugeGeochest), "xzx", "xyx", "xxx", 'x', blackCarpet, 'y', new ItemStack(largeGeochest), 'z', new ItemStack(ModGeoChests.geodite));
        
        // Eight geodite around an empty centre give one block, and the shapeless recipe below
        // turns one block back into eight geodite, so the round trip neither gains nor loses
        // geodite.
        GameRegistry.addRecipe(new ItemStack(geoditeBlock), "xxx", "x x", "xxx", 'x', new ItemStack(ModGeoChests.geodite));
        GameRegistry.addRecipe(new ItemStack(geovisualizer), " y", "x ", 'x', new ItemStack(Items.field_151055_y), 'y', new ItemStack(ModGeoChests.geodite));
        
        GameRegistry.addShapelessRecipe(new ItemStack(geodite, 8), new ItemStack(geoditeBlock));
        
        // The switch is read from config only in preInit, so changing it takes effect on the next
        // start.
        if (CRAFTABLE_GEODITE)
        {
            // Emerald + magenta dye = geodite
            ItemStack magentaDye = new ItemStack(Items.field_151100_aR, 1, 13);
            // Dye metadata 13 and 2 pick the colours named by the variables; these two recipes let
            // emerald and geodite be converted into each other.
            GameRegistry.addShapelessRecipe(new ItemStack(geodite, 1), new ItemStack(Items.field_151166_bC), magentaDye);
            // Geodite + green dye = emerald
            ItemStack greenDye = new ItemStack(Items.field_151100_aR, 1, 2);
            GameRegistry.addShapelessRecipe(new ItemStack(Items.field_151166_bC, 1), new ItemStack(geodite), greenDye);
        }
        
        // The handler is bound to this mod instance, which FML uses to route GUI requests to it.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());

        // The listener goes on FML's own event bus, not the Forge event bus.
        FMLCommonHandler.instance().bus().register(new CraftingEventListener());
    }
    
    /**
     * No work is done after initialisation.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
    }
}
