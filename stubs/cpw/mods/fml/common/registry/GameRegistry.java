/*
 * Stand-in for FML's GameRegistry: block, item and tile entity registration with ids, world generators
 * run per chunk, and recipes recorded; craft is the game's crafting table matching a 3x3 grid.
 */
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.IWorldGenerator;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

public class GameRegistry
{
    public static final List<IWorldGenerator> worldGenerators = new ArrayList<IWorldGenerator>();
    public static final List<Recipe> recipes = new ArrayList<Recipe>();

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name)
    {
        int id = Block.register(block);
        try
        {
            Item.register(itemClass.getConstructor(Block.class).newInstance(block), id);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        FMLLog.info("Registered block %s with id %d, item %s", name, id, itemClass.getName());
        return block;
    }

    public static Item registerItem(Item item, String name)
    {
        int id = 4096;
        while (Item.func_150899_d(id) != null)
        {
            ++id;
        }
        Item.register(item, id);
        FMLLog.info("Registered item %s with id %d", name, id);
        return item;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id)
    {
        TileEntity.classToName.put(tileEntityClass, id);
        FMLLog.info("Registered tile entity %s as %s", tileEntityClass.getName(), id);
    }

    public static void registerWorldGenerator(IWorldGenerator generator, int weight)
    {
        // The weight is ignored and generators run in registration order; FML runs them sorted by
        // weight.
        worldGenerators.add(generator);
        FMLLog.info("Registered world generator %s", generator.getClass().getName());
    }

    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        // The seed comes from the chunk coordinates alone, so a chunk gets the same numbers in
        // every world; FML also mixes in the world seed.
        Random random = new Random(chunkX * 341873128712L + chunkZ * 132897987541L);
        for (IWorldGenerator generator : worldGenerators)
        {
            generator.generate(random, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    public static void addRecipe(ItemStack output, Object... params)
    {
        int rows = 0;
        while (params[rows] instanceof String)
        {
            ++rows;
        }
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (int i = rows; i < params.length; i += 2)
        {
            // Keys must map to ItemStacks here; Minecraft's addRecipe also takes an Item or Block
            // and turns it into a stack.
            keys.put((Character)params[i], (ItemStack)params[i + 1]);
        }
        recipes.add(new Recipe(output, Arrays.copyOf(params, rows, String[].class), keys, null));
    }

    public static void addShapelessRecipe(ItemStack output, Object... params)
    {
        List<ItemStack> ingredients = new ArrayList<ItemStack>();
        for (Object param : params)
        {
            // Only ItemStacks are accepted here; Minecraft also takes Items and Blocks.
            ingredients.add((ItemStack)param);
        }
        recipes.add(new Recipe(output, null, null, ingredients));
    }

    /** The game's crafting: the first recipe the grid matches gives a copy of its output, and the crafting is posted. */
    public static ItemStack craft(EntityPlayer player, IInventory grid)
    {
        for (Recipe recipe : recipes)
        {
            if (recipe.matches(grid))
            {
                ItemStack result = recipe.output.copy();
                FMLCommonHandler.instance().bus().post(new PlayerEvent.ItemCraftedEvent(player, result, grid));
                return result;
            }
        }
        return null;
    }

    /** A recorded recipe: shaped (rows and keys) or shapeless (ingredients). */
    public static class Recipe
    {
        public final ItemStack output;
        public final String[] rows;
        public final Map<Character, ItemStack> keys;
        public final List<ItemStack> ingredients;

        Recipe(ItemStack output, String[] rows, Map<Character, ItemStack> keys, List<ItemStack> ingredients)
        {
            this.output = output;
            this.rows = rows;
            this.keys = keys;
            this.ingredients = ingredients;
        }

        boolean matches(IInventory grid)
        {
            if (rows == null)
            {
                List<ItemStack> left = new ArrayList<ItemStack>(ingredients);
                for (int slot = 0; slot < 9; ++slot)
                {
                    ItemStack stack = grid.func_70301_a(slot);
                    if (stack != null && !removeMatch(left, stack))
                    {
                        return false;
                    }
                }
                return left.isEmpty();
            }
            int width = 0;
            for (String row : rows)
            {
                width = Math.max(width, row.length());
            }
            for (int left = 0; left + width <= 3; ++left)
            {
                for (int top = 0; top + rows.length <= 3; ++top)
                {
                    // Only the unmirrored shape is tried; Minecraft's shaped recipes also match
                    // the left-right mirror.
                    if (matchesAt(grid, left, top))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean matchesAt(IInventory grid, int left, int top)
        {
            for (int slot = 0; slot < 9; ++slot)
            {
                int row = slot / 3 - top;
                int column = slot % 3 - left;
                ItemStack wanted = null;
                if (row >= 0 && row < rows.length && column >= 0 && column < rows[row].length())
                {
                    wanted = keys.get(rows[row].charAt(column));
                }
                if (!sameKind(wanted, grid.func_70301_a(slot)))
                {
                    return false;
                }
            }
            return true;
        }

        private static boolean removeMatch(List<ItemStack> left, ItemStack stack)
        {
            for (int i = 0; i < left.size(); ++i)
            {
                if (sameKind(left.get(i), stack))
                {
                    left.remove(i);
                    return true;
                }
            }
            return false;
        }

        private static boolean sameKind(ItemStack a, ItemStack b)
        {
            if (a == null || b == null)
            {
                return a == b;
            }
            // Damage must be equal here; Minecraft's recipes treat a recipe damage of 32767 as
            // matching any damage.
            return a.func_77973_b() == b.func_77973_b() && a.itemDamage == b.itemDamage;
        }
    }
}
