/* Stand-in for Minecraft's font renderer (a type only). */
package net.minecraft.client.gui;

public class FontRenderer
{
}
