/* Stand-in for Minecraft's NBT compound: named tags; numeric getters read any number, 0 when absent. */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound
{
    /**
     * Keeps tags in insertion order, so toString lists them as set, unlike Minecraft's, which
     * keeps them in a hash map with no set order.
     */
    private final Map<String, Object> m_tags = new LinkedHashMap<String, Object>();

    public void func_74778_a(String key, String value)
    {
        m_tags.put(key, value);
    }

    public String func_74779_i(String key)
    {
        Object value = m_tags.get(key);
        return value instanceof String ? (String)value : "";
    }

    public void func_74774_a(String key, byte value)
    {
        m_tags.put(key, value);
    }

    public byte func_74771_c(String key)
    {
        return number(key).byteValue();
    }

    public void setShort(String key, short value)
    {
        m_tags.put(key, value);
    }

    public short getShort(String key)
    {
        return number(key).shortValue();
    }

    public void func_74768_a(String key, int value)
    {
        m_tags.put(key, value);
    }

    public int func_74762_e(String key)
    {
        return number(key).intValue();
    }

    private Number number(String key)
    {
        Object value = m_tags.get(key);
        return value instanceof Number ? (Number)value : 0;
    }

    public boolean func_74764_b(String key)
    {
        return m_tags.containsKey(key);
    }

    /** Stores the tag itself (a compound or a list), not a copy. */
    public void func_74782_a(String key, Object tag)
    {
        m_tags.put(key, tag);
    }

    public NBTTagCompound getCompoundTag(String key)
    {
        Object value = m_tags.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound)value : new NBTTagCompound();
    }

    /**
     * The type is ignored; Minecraft's returns an empty list when a non-empty stored list holds
     * another type.
     */
    public NBTTagList func_150295_c(String key, int type)
    {
        Object value = m_tags.get(key);
        return value instanceof NBTTagList ? (NBTTagList)value : new NBTTagList();
    }

    public boolean func_82582_d()
    {
        return m_tags.isEmpty();
    }

    public String toString()
    {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> tag : m_tags.entrySet())
        {
            Object value = tag.getValue();
            text.append(text.length() > 1 ? "," : "").append(tag.getKey()).append(':');
            text.append(value instanceof String ? "\"" + value + "\"" : value).append(value instanceof Byte ? "b" : value instanceof Short ? "s" : "");
        }
        return text.append('}').toString();
    }
}
