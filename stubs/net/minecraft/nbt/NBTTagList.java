/* Stand-in for Minecraft's NBT list of compounds. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only compounds and appends without a type check, unlike Minecraft's NBTTagList.
 */
public class NBTTagList
{
    private final List<NBTTagCompound> m_tags = new ArrayList<NBTTagCompound>();

    public void func_74742_a(NBTTagCompound tag)
    {
        m_tags.add(tag);
    }

    public int func_74745_c()
    {
        return m_tags.size();
    }

    public NBTTagCompound func_150305_b(int index)
    {
        return index >= 0 && index < m_tags.size() ? m_tags.get(index) : new NBTTagCompound();
    }

    public String toString()
    {
        return m_tags.toString();
    }
}
