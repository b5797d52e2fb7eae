/*
 * Item form of the chest block: it never takes damage, does not stack and has subtypes. Its
 * tooltip shows the name stored under ItemName in the stack's NBT.
 */
package mod.geochests;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class GeoChestItem extends ItemBlock
{
	public GeoChestItem(Block block)
	{
		super(block);
		
		func_77656_e(0); // Set max damage to 0 (no damage).
		func_77625_d(1); // Set max stack size to 1 (these don't stack).
		func_77627_a(true); // Set this item as having a sub items list (to allow damage values to be picked when creative).
	}
	
	@SuppressWarnings("unchecked")
	@SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack itemstack, EntityPlayer player, List list, boolean arg)
    {
        // The superclass tooltip is added only inside the named branch, so stacks without NBT or
        // with an empty name get no tooltip lines from this method.
        if (itemstack.field_77990_d != null) // If it has NBT.
        {
            String name = itemstack.field_77990_d.func_74779_i("ItemName");

            if (name.length() > 0) // If it has a nick name.
            {
                list.add(name);
                super.func_77624_a(itemstack, player, list, arg);
            }
            
        }
    }
}
