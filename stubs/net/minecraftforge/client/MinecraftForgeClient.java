/* Stand-in for Forge's MinecraftForgeClient: item renderers recorded by item. */
package net.minecraftforge.client;

import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class MinecraftForgeClient
{
    public static final Map<Item, IItemRenderer> itemRenderers = new HashMap<Item, IItemRenderer>();

    public static void registerItemRenderer(Item item, IItemRenderer renderer)
    {
        itemRenderers.put(item, renderer);
        // Logs each registration, which Forge's registerItemRenderer does not do.
        FMLLog.info("Registered item renderer %s for item %d", renderer.getClass().getName(), Item.func_150891_b(item));
    }
}
