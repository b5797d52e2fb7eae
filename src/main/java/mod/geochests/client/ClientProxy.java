/*
 * Client-side proxy that ModGeoChests.load calls through the sided proxy field to bind rendering.
 * It attaches one special renderer to the GeoChest tile entity class and a separate
 * GeoChestItemRenderer to each chest tier's item, so the chest fields must already be set by
 * preInit.
 */
package mod.geochests.client;

import cpw.mods.fml.client.registry.ClientRegistry;

import mod.geochests.CommonProxy;
import mod.geochests.GeoChestItemRenderer;
import mod.geochests.GeoChestTileEntity;
import mod.geochests.GeoChestTileEntityRenderer;
import mod.geochests.ModGeoChests;

import net.minecraft.item.Item;
import net.minecraftforge.client.MinecraftForgeClient;

public class ClientProxy extends CommonProxy
{
    @Override
    public void registerRenderers()
    {
        // One renderer instance serves every GeoChest tile entity, whatever its tier.
        ClientRegistry.bindTileEntitySpecialRenderer(GeoChestTileEntity.class, new GeoChestTileEntityRenderer());
        // Each item renderer is built with its own tier's block, so the five item renderers are
        // separate objects.
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(ModGeoChests.tinyGeochest), new GeoChestItemRenderer(ModGeoChests.tinyGeochest));
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(ModGeoChests.smallGeochest), new GeoChestItemRenderer(ModGeoChests.smallGeochest));
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(ModGeoChests.mediumGeochest), new GeoChestItemRenderer(ModGeoChests.mediumGeochest));
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(ModGeoChests.largeGeochest), new GeoChestItemRenderer(ModGeoChests.largeGeochest));
        MinecraftForgeClient.registerItemRenderer(Item.func_150898_a(ModGeoChests.hugeGeochest), new GeoChestItemRenderer(ModGeoChests.hugeGeochest));
    }
}
