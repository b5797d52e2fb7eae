/* Stand-in for Minecraft's model base (a type only). */
package net.minecraft.client.model;

public class ModelBase
{
}
