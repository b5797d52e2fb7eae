/* Stand-in for Minecraft's BlockOre: a stone-material block. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockOre extends Block
{
    public BlockOre()
    {
        super(Material.rock);
    }
}
