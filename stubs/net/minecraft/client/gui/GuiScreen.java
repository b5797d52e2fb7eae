/* Stand-in for Minecraft's GuiScreen: buttons clicked with the left button, Escape closes it. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

public class GuiScreen extends Gui
{
    protected static RenderItem field_146296_j = new RenderItem();
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    protected FontRenderer field_146289_q;

    public void setWorldAndResolution(Minecraft mc, int width, int height)
    {
        field_146297_k = mc;
        field_146289_q = mc.fontRenderer;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_()
    {
    }

    protected void func_146284_a(GuiButton button)
    {
    }

    protected void func_73864_a(int x, int y, int button)
    {
        if (button == 0)
        {
            for (GuiButton guiButton : field_146292_n)
            {
                if (guiButton.mousePressed(x, y))
                {
                    // No click sound plays here; Minecraft plays the button press sound first.
                    func_146284_a(guiButton);
                }
            }
        }
    }

    protected void func_73869_a(char character, int key)
    {
        if (key == 1)
        {
            // The game does not regain input focus here; Minecraft also calls setIngameFocus.
            field_146297_k.displayGuiScreen(null);
        }
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
    }

    public void onGuiClosed()
    {
    }
}
