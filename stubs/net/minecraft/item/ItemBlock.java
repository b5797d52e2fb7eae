/* Stand-in for Minecraft's ItemBlock: the item form of a block, registered under the block's id. */
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item
{
    public final Block block;

    public ItemBlock(Block block)
    {
        this.block = block;
    }
}
