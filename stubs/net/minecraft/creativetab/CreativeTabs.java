/* Stand-in for Minecraft's creative inventory tab. */
package net.minecraft.creativetab;

import net.minecraft.item.Item;

public abstract class CreativeTabs
{
    private final String m_label;

    /**
     * Minecraft's constructor also puts the tab in the array of tabs; this one only keeps the
     * label.
     */
    public CreativeTabs(String label)
    {
        m_label = label;
    }

    public abstract Item func_78016_d();

    public String func_78013_b()
    {
        return m_label;
    }

    public String func_78024_c()
    {
        return "itemGroup." + m_label;
    }
}
