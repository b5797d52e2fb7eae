/* Stand-in for Minecraft's icon (a type only). */
package net.minecraft.util;

public interface IIcon
{
}
