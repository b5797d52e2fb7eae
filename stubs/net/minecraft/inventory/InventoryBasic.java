/* Stand-in for Minecraft's InventoryBasic: an array of stacks, usable by anyone. */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory
{
    private final ItemStack[] m_stacks;

    public InventoryBasic(String title, boolean hasCustomName, int size)
    {
        m_stacks = new ItemStack[size];
    }

    public int func_70302_i_()
    {
        return m_stacks.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return m_stacks[slot];
    }

    public void func_70299_a(int slot, ItemStack stack)
    {
        // Minecraft's also caps the stack at the inventory's limit and marks it changed; this one
        // stores it as given.
        m_stacks[slot] = stack;
    }

    public boolean func_70300_a(EntityPlayer player)
    {
        return true;
    }

    public void func_70295_k_()
    {
    }

    public void func_70305_f()
    {
    }

    public boolean func_94041_b(int slot, ItemStack stack)
    {
        return true;
    }

    public void func_70296_d()
    {
    }
}
