/*
 * Stand-in for Minecraft's GuiContainer: drawing calls the background layer, then the foreground layer
 * at the screen's origin; closing hands the client player to the container's onContainerClosed.
 */
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

import org.lwjgl.opengl.GL11;

public abstract class GuiContainer extends GuiScreen
{
    public Container field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;

    public GuiContainer(Container container)
    {
        field_147002_h = container;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
        GL11.glPushMatrix();
        GL11.glTranslatef((field_146294_l - field_146999_f) / 2, (field_146295_m - field_147000_g) / 2, 0.0F);
        func_146979_b(mouseX, mouseY);
        GL11.glPopMatrix();
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY)
    {
    }

    public void onGuiClosed()
    {
        field_147002_h.func_75134_a(field_146297_k.thePlayer);
    }
}
