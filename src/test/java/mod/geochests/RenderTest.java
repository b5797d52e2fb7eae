/*
 * Draws geochests through the renderers the client load registered and inspects what the drawing
 * stubs recorded: ModelRenderer.drawn holds each model draw with its GL state, and the texture
 * manager's bound list holds every texture bound. The mod is loaded once for the class, so both
 * tests share these lists. Draws are cleared before each render, while bound only grows and is
 * read from its end.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** Job 15: the chest renderer and the item renderers the client registered. */
class RenderTest
{
    private static final List<ModelRenderer.Draw> drawn = ModelRenderer.drawn;
    private static final List<ResourceLocation> bound = Minecraft.func_71410_x().func_110434_K().bound;

    @BeforeAll
    static void load() throws Exception
    {
        Host.load(Side.CLIENT, null);
    }

    /**
     * Precondition: some texture was bound since the load, or get(-1) throws.
     */
    private static ResourceLocation lastBound()
    {
        return bound.get(bound.size() - 1);
    }

    /** Renders the chest, checking that the GL state is left as it was. */
    private static void render(TileEntitySpecialRenderer renderer, GeoChestTileEntity chest)
    {
        // Comparing the GL state's text before and after catches any matrix, capability, blend or
        // depth change the renderer left behind.
        drawn.clear();
        String before = GL11.state().toString();
        // Partial tick 0.5 puts the lid halfway between prevLidAngle and lidAngle.
        renderer.func_147500_a(chest, 0.0D, 0.0D, 0.0D, 0.5F);
        assertEquals(before, GL11.state().toString());
    }

    @Test
    void theChestRendererTurnsOpensAndVisualizes()
    {
        TileEntitySpecialRenderer renderer = ClientRegistry.renderers.get(GeoChestTileEntity.class);
        World world = new World(true, 0);
        // For each facing, where the model's x axis points: the x and z of the first matrix column.
        int[][] axis = { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 } };
        for (int facing = 0; facing < 4; ++facing)
        {
            // Each facing gets its own x so no two chests share a block, and the placing player's
            // yaw is facing times 90 degrees.
            GeoChestTileEntity chest = Host.place(world, ModGeoChests.smallGeochest, facing, 64, 0, facing * 90);
            render(renderer, chest);
            float[] matrix = drawn.get(0).gl.matrix;
            // Rounding absorbs the float error of the rotation's sine and cosine.
            assertEquals(axis[facing][0], Math.round(matrix[0]), "facing " + facing);
            assertEquals(axis[facing][1], Math.round(matrix[2]), "facing " + facing);
        }

        // Replaces the loop's facing 0 chest at the same x with a fresh one, whose closed lid the
        // 0 angle below checks.
        GeoChestTileEntity chest = Host.place(world, ModGeoChests.smallGeochest, 0, 64, 0, 0);
        render(renderer, chest);
        assertEquals(new ResourceLocation("geochests", "textures/entity/chest/smallgeochest_a.png"), lastBound());
        assertEquals(0.0F, drawn.get(0).rotateAngleX, 1e-6);
        chest.setCurrentDirection(GeoChestTileEntity.EAST);
        // With partial tick 0.5 these give 0.5 + (1.0 - 0.5) * 0.5 = 0.75 of the way open.
        chest.prevLidAngle = 0.5F;
        chest.lidAngle = 1.0F;
        render(renderer, chest);
        assertEquals(new ResourceLocation("geochests", "textures/entity/chest/smallgeochest.png"), lastBound());
        // Lid 0.75 of the way: eased to 1 - 0.25^3 of a quarter turn.
        assertEquals(-(1.0F - 0.25F * 0.25F * 0.25F) * (float)Math.PI / 2.0F, drawn.get(0).rotateAngleX, 1e-6);
        // Without visualization the only draw is the chest model.
        assertEquals(1, drawn.size());

        chest.setVisualization(true);
        render(renderer, chest);
        // Visualization adds exactly one draw after the chest: the region box.
        assertEquals(2, drawn.size());
        GL11.State box = drawn.get(1).gl;
        assertEquals(GL11.GL_ONE, box.blendSrc);
        assertEquals(GL11.GL_ONE, box.blendDst);
        assertFalse(box.depthMask);
        // The enabled capabilities are compared as text, so their order and their count both
        // matter.
        assertEquals("[" + GL11.GL_BLEND + ", 32826]", box.enabled.toString());
        // The box is scaled to the chest's size plus 0.02.
        assertEquals(5.02D, Math.hypot(box.matrix[0], box.matrix[2]), 1e-5);
    }

    @Test
    void eachTiersItemRendererDrawsThatTier()
    {
        // Only the smallest and largest tiers are checked; each must map to a renderer that binds
        // that tier's own texture.
        String[] tiers = { "tiny", "huge" };
        GeoChest[] blocks = { ModGeoChests.tinyGeochest, ModGeoChests.hugeGeochest };
        for (int i = 0; i < tiers.length; ++i)
        {
            ItemStack stack = new ItemStack(blocks[i]);
            IItemRenderer renderer = MinecraftForgeClient.itemRenderers.get(Item.func_150898_a(blocks[i]));
            drawn.clear();
            String before = GL11.state().toString();
            renderer.renderItem(IItemRenderer.ItemRenderType.INVENTORY, stack);
            // As in render, the inventory draw must leave the GL state as it found it.
            assertEquals(before, GL11.state().toString());
            assertEquals(new ResourceLocation("geochests", "textures/entity/chest/" + tiers[i] + "geochest_a.png"), lastBound());
            assertEquals(1, drawn.size());
        }
    }
}
