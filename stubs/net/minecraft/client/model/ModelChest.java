/* Stand-in for Minecraft's chest model: rendering it renders its lid. */
package net.minecraft.client.model;

public class ModelChest extends ModelBase
{
    public ModelRenderer field_78234_a = new ModelRenderer(this, 0, 0);

    public void func_78231_a()
    {
        field_78234_a.func_78785_a(0.0625F);
    }
}
