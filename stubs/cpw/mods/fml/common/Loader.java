/*
 * Stand-in for FML's mod loader, and the stand-in host's start. For one side it starts a fresh game,
 * makes the @Mod class, puts it into its Mod.Instance field, makes the SidedProxy class for that side,
 * then calls the mod's EventHandler methods with the pre-init, init and post-init events.
 * Run: Loader <client|server> [config folder] [mod class]
 */
package cpw.mods.fml.common;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;

public class Loader
{
    private static final int VANILLA_BLOCKS;
    private static final Set<Integer> VANILLA_ITEMS;

    static
    {
        // Touching the game's own blocks and items registers them before any mod's.
        Block.func_149682_b(Blocks.field_150350_a);
        Item.func_150891_b(Items.field_151055_y);
        VANILLA_BLOCKS = Block.registry.size();
        VANILLA_ITEMS = new HashSet<Integer>(Item.registry.keySet());
    }

    public static void main(String[] args) throws Exception
    {
        Side side = args.length > 0 && args[0].equalsIgnoreCase("server") ? Side.SERVER : Side.CLIENT;
        File configDir = new File(args.length > 1 ? args[1] : "config");
        load(Class.forName(args.length > 2 ? args[2] : "mod.geochests.ModGeoChests"), side, configDir);
    }

    public static Object load(Class<?> modClass, Side side, File configDir) throws Exception
    {
        newGame();
        Mod mod = modClass.getAnnotation(Mod.class);
        FMLLog.info("Loading mod %s (%s %s) on the %s side", mod.modid(), mod.name(), mod.version(), side);
        Object instance = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields())
        {
            Mod.Instance modInstance = field.getAnnotation(Mod.Instance.class);
            if (modInstance != null && modInstance.value().equals(mod.modid()))
            {
                field.set(null, instance);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null)
            {
                field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        configDir.mkdirs();
        Object[] events = { new FMLPreInitializationEvent(configDir, mod.modid()), new FMLInitializationEvent(), new FMLPostInitializationEvent() };
        for (Object event : events)
        {
            for (Method method : modClass.getMethods())
            {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
                {
                    method.invoke(instance, event);
                }
            }
        }
        FMLLog.info("Registered %d recipes", GameRegistry.recipes.size());
        return instance;
    }

    /** Forgets what an earlier load registered, keeping the game's own blocks and items. */
    private static void newGame()
    {
        Block.registry.subList(VANILLA_BLOCKS, Block.registry.size()).clear();
        Item.registry.keySet().retainAll(VANILLA_ITEMS);
        TileEntity.classToName.clear();
        GameRegistry.worldGenerators.clear();
        GameRegistry.recipes.clear();
        LanguageRegistry.names.clear();
        FMLCommonHandler.instance().bus().listeners.clear();
        NetworkRegistry.INSTANCE.guiHandlers.clear();
        NetworkRegistry.INSTANCE.channels.clear();
        ClientRegistry.renderers.clear();
        MinecraftForgeClient.itemRenderers.clear();
    }
}
