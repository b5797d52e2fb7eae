/* Stand-in for Minecraft's network connection (a type only). */
package net.minecraft.network;

public class NetworkManager
{
}
