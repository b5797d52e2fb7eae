/* Stand-in for Minecraft's ResourceLocation: assets/<domain>/<path> on the class path. */
package net.minecraft.util;

public class ResourceLocation
{
    public final String domain;
    public final String path;

    /**
     * Keeps a null or empty domain as given; Minecraft substitutes minecraft.
     */
    public ResourceLocation(String domain, String path)
    {
        this.domain = domain;
        this.path = path;
    }

    public boolean equals(Object other)
    {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        return domain + ":" + path;
    }
}
