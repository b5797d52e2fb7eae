/* Stand-in for Minecraft's vanilla items that the mod names. */
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items
{
    public static final Item field_151055_y = item(280); // stick
    public static final Item field_151100_aR = item(351); // dye
    public static final Item field_151166_bC = item(388); // emerald

    private static Item item(int id)
    {
        return Item.register(new Item(), id);
    }
}
