/*
 * A plain item stacking to 64, named Geovisualizer, with texture geochests:geovisualizer.
 */
package mod.geochests;

import net.minecraft.item.Item;

public class GeovisualizerItem extends Item
{
	public GeovisualizerItem()
	{
		super();

		func_77625_d(64); // Set max stack size.
		func_77655_b("Geovisualizer"); // Set the unlocalized name.
		
		func_111206_d("geochests:geovisualizer"); // Set texture.
	}
}
