/*
 * Stand-in for Minecraft's Block: the block registry by id, the setters the mod calls, and the game's
 * default behaviour for what a block may override.
 */
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.IIcon;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block
{
    /** The block registry: a block's id is its index, air is 0. */
    public static final List<Block> registry = new ArrayList<Block>();

    public static final SoundType field_149766_f = new SoundType();
    public static final SoundType field_149769_e = new SoundType();
    public static final SoundType field_149777_j = new SoundType();

    public final Material material;
    public float hardness;
    public float resistance;
    public SoundType stepSound;
    public String unlocalizedName;
    public String textureName;
    public CreativeTabs creativeTab;
    public float[] bounds = { 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F };
    protected IIcon field_149761_L;
    private int m_id = -1;

    public Block(Material material)
    {
        this.material = material;
    }

    /** Gives the block the next free id. */
    public static int register(Block block)
    {
        block.m_id = registry.size();
        registry.add(block);
        return block.m_id;
    }

    public static int func_149682_b(Block block)
    {
        return block.m_id;
    }

    public static Block func_149729_e(int id)
    {
        return id >= 0 && id < registry.size() ? registry.get(id) : Blocks.field_150350_a;
    }

    public Block func_149711_c(float hardness)
    {
        this.hardness = hardness;
        return this;
    }

    public Block func_149752_b(float resistance)
    {
        this.resistance = resistance;
        return this;
    }

    public Block func_149672_a(SoundType sound)
    {
        this.stepSound = sound;
        return this;
    }

    public Block func_149663_c(String name)
    {
        this.unlocalizedName = name;
        return this;
    }

    public Block func_149658_d(String textureName)
    {
        this.textureName = textureName;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab)
    {
        this.creativeTab = tab;
        return this;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
    {
        bounds = new float[] { minX, minY, minZ, maxX, maxY, maxZ };
    }

    public boolean func_149662_c()
    {
        return true;
    }

    public boolean func_149686_d()
    {
        return true;
    }

    public int func_149645_b()
    {
        return 0;
    }

    public Item func_149650_a(int meta, Random random, int fortune)
    {
        return Item.func_150898_a(this);
    }

    public int func_149745_a(Random random)
    {
        return 1;
    }

    protected boolean func_149700_E()
    {
        return func_149686_d();
    }

    public boolean func_149646_a(IBlockAccess world, int x, int y, int z, int side)
    {
        // Only the neighbour's opacity decides here; Minecraft also draws a face that the block's
        // bounds stop short of.
        return !world.func_147439_a(x, y, z).func_149662_c();
    }

    public void func_149651_a(IIconRegister register)
    {
    }

    public void func_149734_b(World world, int x, int y, int z, Random random)
    {
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack)
    {
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public void func_149695_a(World world, int x, int y, int z, Block neighbour)
    {
    }

    public void func_149723_a(World world, int x, int y, int z, Explosion explosion)
    {
    }

    public void func_149725_f(World world, int x, int y, int z, int meta)
    {
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z)
    {
        return world.func_147468_f(x, y, z);
    }

    public void onBlockExploded(World world, int x, int y, int z, Explosion explosion)
    {
        world.func_147468_f(x, y, z);
        func_149723_a(world, x, y, z, explosion);
    }

    /** The game's harvest: drops quantityDropped of getItemDropped. */
    public void dropBlockAsItem(World world, int x, int y, int z, int meta, int fortune)
    {
        // Fortune and meta reach only getItemDropped, and every drop has damage 0; Minecraft
        // counts drops with quantityDroppedWithBonus and sets damage from damageDropped.
        for (int i = func_149745_a(world.field_73012_v); i > 0; --i)
        {
            Item item = func_149650_a(meta, world.field_73012_v, fortune);
            if (item != null)
            {
                func_149642_a(world, x, y, z, new ItemStack(item, 1, 0));
            }
        }
    }

    /** The game's harvest after a player's break: with a silk-touch tool (enchantment 33 in the held stack's "ench" list) and func_149700_E, drops the block itself, else dropBlockAsItem. */
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta)
    {
        ItemStack held = player.func_71045_bC();
        NBTTagList enchantments = held == null || held.field_77990_d == null ? new NBTTagList() : held.field_77990_d.func_150295_c("ench", 10);
        boolean silkTouch = false;
        for (int i = 0; i < enchantments.func_74745_c(); ++i)
        {
            silkTouch |= enchantments.func_150305_b(i).getShort("id") == 33;
        }
        if (silkTouch && func_149700_E())
        {
            // The stack always keeps meta as its damage; Minecraft's createStackedBlock keeps it
            // only when the block's item has subtypes.
            func_149642_a(world, x, y, z, new ItemStack(this, 1, meta));
        }
        else
        {
            // Fortune is always 0 here; Minecraft passes the held tool's fortune level.
            dropBlockAsItem(world, x, y, z, meta, 0);
        }
    }

    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack)
    {
        if (!world.field_72995_K)
        {
            // Stacks are only recorded here; Minecraft spawns an item entity nearby, and only when
            // the doTileDrops rule is on.
            world.droppedItems.add(stack);
        }
    }

    public static class SoundType
    {
    }
}
