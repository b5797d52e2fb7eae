/* Stand-in for FML's ClientRegistry: tile entity renderers recorded by tile entity class. */
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry
{
    public static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> renderers = new HashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer>();

    /**
     * This stub only stores the pair in its own map and logs it; FML's ClientRegistry puts the
     * renderer into the tile entity renderer dispatcher's map and hands the renderer that
     * dispatcher, which never happens here.
     */
    public static void bindTileEntitySpecialRenderer(Class<? extends TileEntity> tileEntityClass, TileEntitySpecialRenderer renderer)
    {
        renderers.put(tileEntityClass, renderer);
        FMLLog.info("Bound renderer %s to %s", renderer.getClass().getName(), tileEntityClass.getName());
    }
}
