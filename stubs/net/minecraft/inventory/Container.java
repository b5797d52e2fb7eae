/*
 * Stand-in for Minecraft's Container: its slots, and the game's default clicks, which take a slot's
 * stack out (onto the cursor, or elsewhere on a shift-click).
 */
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container
{
    public List<Slot> field_75151_b = new ArrayList<Slot>();

    protected Slot func_75146_a(Slot slot)
    {
        field_75151_b.add(slot);
        return slot;
    }

    public void func_75134_a(EntityPlayer player)
    {
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        return func_75144_a(index, 0, 1, player);
    }

    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player)
    {
        Slot slot = field_75151_b.get(index);
        ItemStack stack = slot.inventory.func_70301_a(slot.slotIndex);
        slot.inventory.func_70299_a(slot.slotIndex, null);
        return stack;
    }

    public boolean func_94531_b(Slot slot)
    {
        return true;
    }

    public void func_75142_b()
    {
    }
}
