/*
 * An ore block with hardness 3, explosion resistance 5 and texture geochests:oregeodite. Unlike
 * the storage block, its func_149650_a returns ModGeoChests.geodite, so breaking it yields the
 * geodite item. func_149745_a always returns 1, and func_149646_a returns true for every
 * neighbour.
 */
package mod.geochests;

import java.util.Random;

import net.minecraft.block.BlockOre;
import net.minecraft.item.Item;
import net.minecraft.world.IBlockAccess;

public class GeoditeOreBlock extends BlockOre
{
	public GeoditeOreBlock()
	{
		super();
		
		func_149711_c(3.0f); // Set block hardness.
		func_149752_b(5.0f); // Set explosion resistance.
		func_149672_a(field_149769_e); // Set step sound.
		func_149663_c("Geodite Ore"); // Set the unlocalized name.
		
		func_149658_d("geochests:oregeodite");
	}
	
	public boolean func_149662_c() { return true; }
	public boolean func_149686_d() { return true; }
	public int func_149645_b() { return 0; }
	
	public boolean func_149646_a(IBlockAccess blockAccess, int x, int y, int z, int meta)
	{
		return true;
	}
	
	@Override
	public Item func_149650_a(int meta, Random ran, int fortune)
	{
		return ModGeoChests.geodite;
	}
	
	@Override
	public int func_149745_a(Random ran)
	{
		return 1;
	}
	
	@Override
	protected boolean func_149700_E() { return true; }

}
