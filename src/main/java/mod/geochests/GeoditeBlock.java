/*
 * A block with hardness 5, explosion resistance 10 and texture geochests:blockgeodite. Its
 * func_149650_a returns the item for this block's own ID, so breaking it gives the block back, and
 * func_149745_a always returns 1.
 */
package mod.geochests;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

public class GeoditeBlock extends Block
{
	public GeoditeBlock()
	{
		super(Material.field_151573_f);
		
		func_149711_c(5.0f); // Set block hardness.
		func_149752_b(10.0f); // Set explosion resistance.
		func_149672_a(field_149777_j); // Set step sound.
		func_149663_c("Geodite Block"); // Set the unlocalized name.
		
		func_149658_d("geochests:blockgeodite");

	}
	
	public boolean func_149662_c() { return true; }
	public boolean func_149686_d() { return true; }
	public int func_149645_b() { return 0; }
	
	@Override
	public Item func_149650_a(int meta, Random ran, int fortune)
	{
		return Item.func_150899_d(Block.func_149682_b(this));
	}
	
	@Override
	public int func_149745_a(Random ran)
	{
		return 1;
	}
	
	@Override
	protected boolean func_149700_E() { return true; }

}
