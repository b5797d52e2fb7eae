/* Stand-in for Minecraft's Gui drawing helpers: rectangles are recorded, not drawn. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui
{
    public static final List<int[]> drawnRects = new ArrayList<int[]>();

    public static void func_73734_a(int left, int top, int right, int bottom, int color)
    {
        drawnRects.add(new int[] { left, top, right, bottom, color });
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height)
    {
    }
}
