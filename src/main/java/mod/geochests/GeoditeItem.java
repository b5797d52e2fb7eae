/*
 * A plain item stacking to 64, named Geodite, with texture geochests:geodite.
 */
package mod.geochests;

import net.minecraft.item.Item;

public class GeoditeItem extends Item
{
	public GeoditeItem()
	{
		super();

		func_77625_d(64); // Set max stack size.
		func_77655_b("Geodite"); // Set the unlocalized name.
		
		func_111206_d("geochests:geodite"); // Set texture.
	}
}
