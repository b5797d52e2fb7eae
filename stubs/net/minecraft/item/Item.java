/* Stand-in for Minecraft's Item: the item registry by id (a block's item has the block's id) and the setters the mod calls. */
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;

public class Item
{
    public static final Map<Integer, Item> registry = new HashMap<Integer, Item>();

    public int maxStackSize = 64;
    public int maxDamage;
    public boolean hasSubtypes;
    public String unlocalizedName;
    public String textureName;
    public CreativeTabs creativeTab;
    private int m_id;

    /**
     * Unlike Minecraft's item registry, which also maps names to items, this map holds only ids.
     */
    public static Item register(Item item, int id)
    {
        item.m_id = id;
        registry.put(id, item);
        return item;
    }

    public static int func_150891_b(Item item)
    {
        return item == null ? 0 : item.m_id;
    }

    public static Item func_150899_d(int id)
    {
        return registry.get(id);
    }

    public static Item func_150898_a(Block block)
    {
        int id = Block.func_149682_b(block);
        return id > 0 ? registry.get(id) : null;
    }

    public Item func_77625_d(int maxStackSize)
    {
        this.maxStackSize = maxStackSize;
        return this;
    }

    public Item func_77655_b(String name)
    {
        this.unlocalizedName = name;
        return this;
    }

    public Item func_111206_d(String textureName)
    {
        this.textureName = textureName;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab)
    {
        this.creativeTab = tab;
        return this;
    }

    public Item func_77656_e(int maxDamage)
    {
        this.maxDamage = maxDamage;
        return this;
    }

    public Item func_77627_a(boolean hasSubtypes)
    {
        this.hasSubtypes = hasSubtypes;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced)
    {
    }
}
