/* Stand-in for Minecraft's ItemStack: item, count, damage and NBT tag, saved as id/Count/Damage/tag. */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack
{
    public int stackSize;
    public int itemDamage;
    public NBTTagCompound field_77990_d;
    private final Item m_item;

    public ItemStack(Block block)
    {
        this(block, 1, 0);
    }

    public ItemStack(Block block, int count, int meta)
    {
        this(Item.func_150898_a(block), count, meta);
    }

    public ItemStack(Item item)
    {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count)
    {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int meta)
    {
        m_item = item;
        stackSize = count;
        itemDamage = meta;
    }

    public Item func_77973_b()
    {
        return m_item;
    }

    public void func_77982_d(NBTTagCompound tag)
    {
        field_77990_d = tag;
    }

    public ItemStack func_151001_c(String name)
    {
        if (field_77990_d == null)
        {
            field_77990_d = new NBTTagCompound();
        }
        if (!field_77990_d.func_74764_b("display"))
        {
            field_77990_d.func_74782_a("display", new NBTTagCompound());
        }
        field_77990_d.getCompoundTag("display").func_74778_a("Name", name);
        return this;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag)
    {
        tag.setShort("id", (short)Item.func_150891_b(m_item));
        tag.func_74774_a("Count", (byte)stackSize);
        tag.setShort("Damage", (short)itemDamage);
        if (field_77990_d != null)
        {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    public static ItemStack func_77949_a(NBTTagCompound tag)
    {
        Item item = Item.func_150899_d(tag.getShort("id"));
        if (item == null)
        {
            return null;
        }
        ItemStack stack = new ItemStack(item, tag.func_74771_c("Count"), tag.getShort("Damage"));
        if (tag.func_74764_b("tag"))
        {
            stack.field_77990_d = tag.getCompoundTag("tag");
        }
        return stack;
    }

    public ItemStack copy()
    {
        ItemStack copy = new ItemStack(m_item, stackSize, itemDamage);
        // Minecraft's copy gets its own copy of the tag; here both stacks share one tag, so a
        // change to either shows in both.
        copy.field_77990_d = field_77990_d;
        return copy;
    }
}
