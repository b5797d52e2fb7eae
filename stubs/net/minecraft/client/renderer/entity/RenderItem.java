/* Stand-in for Minecraft's RenderItem: a stack in a screen is drawn by the item renderer registered for its item. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

public class RenderItem
{
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y)
    {
        IItemRenderer renderer = MinecraftForgeClient.itemRenderers.get(stack.func_77973_b());
        if (renderer != null && renderer.handleRenderType(stack, IItemRenderer.ItemRenderType.INVENTORY))
        {
            renderer.renderItem(IItemRenderer.ItemRenderType.INVENTORY, stack);
        }
    }

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y)
    {
    }
}
