/* Stand-in for Minecraft's GuiButton. */
package net.minecraft.client.gui;

public class GuiButton extends Gui
{
    public int field_146127_k;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    public String displayString;
    public boolean enabled = true;
    public boolean visible = true;

    public GuiButton(int id, int x, int y, int width, int height, String text)
    {
        field_146127_k = id;
        xPosition = x;
        yPosition = y;
        this.width = width;
        this.height = height;
        displayString = text;
    }

    /**
     * Takes no Minecraft argument, unlike Minecraft's mousePressed(Minecraft, int, int).
     */
    public boolean mousePressed(int x, int y)
    {
        return enabled && visible && x >= xPosition && y >= yPosition && x < xPosition + width && y < yPosition + height;
    }
}
