/* Stand-in for Minecraft's model part: rendering draws nothing and records the part, its angle and the GL state. */
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Unlike Minecraft's, the constructor and both chained methods here store nothing, so parts have
 * no boxes.
 */
public class ModelRenderer
{
    public static final List<Draw> drawn = new ArrayList<Draw>();

    public float field_78795_f;

    public ModelRenderer(ModelBase model, int textureU, int textureV)
    {
    }

    public ModelRenderer func_78787_b(int width, int height)
    {
        return this;
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth)
    {
        return this;
    }

    public void func_78785_a(float scale)
    {
        drawn.add(new Draw(this, field_78795_f, GL11.state()));
    }

    public static class Draw
    {
        public final ModelRenderer part;
        public final float rotateAngleX;
        public final GL11.State gl;

        Draw(ModelRenderer part, float rotateAngleX, GL11.State gl)
        {
            this.part = part;
            this.rotateAngleX = rotateAngleX;
            this.gl = gl;
        }
    }
}
