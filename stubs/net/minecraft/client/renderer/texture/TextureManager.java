/* Stand-in for Minecraft's texture manager: it finds the image on the class path, reports a missing one, and remembers what it bound. */
package net.minecraft.client.renderer.texture;

import cpw.mods.fml.common.FMLLog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
    public final List<ResourceLocation> bound = new ArrayList<ResourceLocation>();
    public final List<ResourceLocation> missing = new ArrayList<ResourceLocation>();

    public void func_110577_a(ResourceLocation location)
    {
        if (TextureManager.class.getClassLoader().getResource("assets/" + location.domain + "/" + location.path) == null)
        {
            missing.add(location);
            FMLLog.info("Missing texture %s", location);
        }
        bound.add(location);
    }
}
