/* Stand-in for Minecraft's Entity: a world, a position and a yaw. */
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity
{
    public World field_70170_p;
    public double posX;
    public double posY;
    public double posZ;
    public float field_70177_z;

    public Entity(World world)
    {
        field_70170_p = world;
    }

    public double func_70092_e(double x, double y, double z)
    {
        double dx = posX - x;
        double dy = posY - y;
        double dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
