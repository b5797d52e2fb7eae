/* Stand-in for Minecraft's one-line text field: focus, typing within a maximum length, and its border. */
package net.minecraft.client.gui;

public class GuiTextField extends Gui
{
    private final int m_x;
    private final int m_y;
    private final int m_width;
    private final int m_height;
    private String m_text = "";
    private int m_maxLength = 32;
    private boolean m_focused;
    private boolean m_canLoseFocus = true;
    public int textColor;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height)
    {
        m_x = x;
        m_y = y;
        m_width = width;
        m_height = height;
    }

    public void func_146203_f(int maxLength)
    {
        m_maxLength = maxLength;
        func_146180_a(m_text);
    }

    public void func_146180_a(String text)
    {
        m_text = text.length() > m_maxLength ? text.substring(0, m_maxLength) : text;
    }

    public String func_146179_b()
    {
        return m_text;
    }

    public void func_146195_b(boolean focused)
    {
        m_focused = focused;
    }

    public boolean func_146206_l()
    {
        return m_focused;
    }

    public void func_146205_d(boolean canLoseFocus)
    {
        m_canLoseFocus = canLoseFocus;
    }

    public void func_146193_g(int color)
    {
        textColor = color;
    }

    public void func_146192_a(int x, int y, int button)
    {
        if (m_canLoseFocus)
        {
            m_focused = x >= m_x && x < m_x + m_width && y >= m_y && y < m_y + m_height;
        }
    }

    public boolean func_146201_a(char character, int key)
    {
        if (!m_focused)
        {
            return false;
        }
        // Edits only the end; Minecraft edits at a cursor and handles arrows, Delete and clipboard
        // keys.
        if (key == 14 && m_text.length() > 0)
        {
            m_text = m_text.substring(0, m_text.length() - 1);
        }
        else if (character >= ' ' && character != 127 && character != '\u00a7' && m_text.length() < m_maxLength)
        {
            m_text += character;
        }
        // True for any key while focused; Minecraft returns false for a key it does not use.
        return true;
    }

    public void func_146194_f()
    {
        func_73734_a(m_x - 1, m_y - 1, m_x + m_width + 1, m_y + m_height + 1, 0xFFA0A0A0);
    }
}
