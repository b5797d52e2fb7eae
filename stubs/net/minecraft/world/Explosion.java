/* Stand-in for Minecraft's Explosion (a type only). */
package net.minecraft.world;

public class Explosion
{
}
