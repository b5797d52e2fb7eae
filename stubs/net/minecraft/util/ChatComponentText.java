/* Stand-in for Minecraft's plain text chat message. */
package net.minecraft.util;

public class ChatComponentText implements IChatComponent
{
    private String m_text;

    public ChatComponentText(String text)
    {
        m_text = text;
    }

    public IChatComponent func_150258_a(String text)
    {
        // Concatenates here, while the game appends a sibling component.
        m_text += text;
        return this;
    }

    public String func_150260_c()
    {
        return m_text;
    }
}
