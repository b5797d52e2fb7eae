/* Stand-in for Minecraft's block materials. */
package net.minecraft.block.material;

/**
 * Unlike Minecraft's, these materials carry no properties.
 */
public class Material
{
    public static final Material field_151575_d = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material rock = new Material();
}
