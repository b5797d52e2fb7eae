/*
 * Stand-in for Minecraft's player: the held stack, the chat it was sent, and Forge's openGui, which
 * shows the mod's screen on a client world or opens its container on a server world.
 */
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase
{
    public ItemStack heldItem;
    public Container openContainer;
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();

    public EntityPlayer(World world)
    {
        super(world);
    }

    public ItemStack func_71045_bC()
    {
        return heldItem;
    }

    public void func_145747_a(IChatComponent message)
    {
        chat.add(message);
    }

    public void openGui(Object mod, int id, World world, int x, int y, int z)
    {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandlers.get(mod);
        if (world.field_72995_K)
        {
            Object screen = handler.getClientGuiElement(id, this, world, x, y, z);
            if (screen != null)
            {
                Minecraft.func_71410_x().displayGuiScreen((GuiScreen)screen);
            }
        }
        else
        {
            // Forge also gives the container a window id and tells the client to open the screen;
            // here the server branch only sets openContainer.
            Object container = handler.getServerGuiElement(id, this, world, x, y, z);
            if (container != null)
            {
                openContainer = (Container)container;
            }
        }
    }
}
