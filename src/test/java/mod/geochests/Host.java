package mod.geochests;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Test helper: loads the mod through the stand-in host and does what a player does. */
final class Host
{
    /** Loads the mod on a side with a config folder holding the given ModGeochests.cfg text (none if null). */
    static File load(Side side, String config) throws Exception
    {
        File dir = Files.createTempDirectory("geochests").toFile();
        File file = new File(dir, "ModGeochests.cfg");
        if (config != null)
        {
            Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        Loader.load(ModGeoChests.class, side, dir);
        return file;
    }

    static EntityPlayerMP player(World world, float yaw)
    {
        EntityPlayerMP player = new EntityPlayerMP(world);
        player.field_70177_z = yaw;
        return player;
    }

    /** Places a chest as the game does: the block, then onBlockPlacedBy with the player's yaw. */
    static GeoChestTileEntity place(World world, GeoChest chest, ItemStack stack, int x, int y, int z, float yaw)
    {
        world.func_147465_d(x, y, z, chest, 0, 3);
        chest.func_149689_a(world, x, y, z, player(world, yaw), stack);
        return (GeoChestTileEntity)world.func_147438_o(x, y, z);
    }

    static GeoChestTileEntity place(World world, GeoChest chest, int x, int y, int z, float yaw)
    {
        return place(world, chest, new ItemStack(chest), x, y, z, yaw);
    }

    static void set(World world, int x, int y, int z, Block block, int meta)
    {
        world.func_147465_d(x, y, z, block, meta, 3);
    }
}
