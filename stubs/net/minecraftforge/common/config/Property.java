/* Stand-in for Forge's config Property: one typed value, falling back to its default when unreadable. */
package net.minecraftforge.common.config;

public class Property
{
    final char type;
    final String value;
    String defaultValue;

    Property(char type, String value, String defaultValue)
    {
        this.type = type;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public int getInt()
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return Integer.parseInt(defaultValue);
        }
    }

    public boolean getBoolean(boolean defaultValue)
    {
        if (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false"))
        {
            return Boolean.parseBoolean(value.trim());
        }
        return defaultValue;
    }
}
