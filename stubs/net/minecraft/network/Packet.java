/* Stand-in for Minecraft's network packet (a type only). */
package net.minecraft.network;

public abstract class Packet
{
}
