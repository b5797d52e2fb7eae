/*
 * Stand-in for Forge's Configuration: categories of typed keys read from and saved to a cfg text file
 * ("limitations {" / "    I:maxChestsInChain=200" / "}", B: for booleans).
 */
package net.minecraftforge.common.config;

import cpw.mods.fml.common.FMLLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

public class Configuration
{
    private final File m_file;
    private final Map<String, Map<String, Property>> m_categories = new TreeMap<String, Map<String, Property>>();

    public Configuration(File file)
    {
        m_file = file;
        FMLLog.info("Configuration file %s", file.getPath());
        if (!file.exists())
        {
            return;
        }
        try
        {
            String category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();
                int equals = line.indexOf('=');
                if (line.endsWith("{"))
                {
                    category = line.substring(0, line.length() - 1).trim();
                }
                else if (line.equals("}"))
                {
                    // Any closing brace clears the category, so keys after a nested block's end
                    // are dropped, while Forge's reader tracks nested categories.
                    category = null;
                }
                else if (category != null && line.indexOf(':') == 1 && equals > 2)
                {
                    // Only unquoted entries with a one-letter type are read, so quoted names and
                    // list values are skipped.
                    category(category).put(line.substring(2, equals), new Property(line.charAt(0), line.substring(equals + 1), null));
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public Property get(String category, String key, int defaultValue)
    {
        return get(category, key, 'I', Integer.toString(defaultValue));
    }

    public Property get(String category, String key, boolean defaultValue)
    {
        return get(category, key, 'B', Boolean.toString(defaultValue));
    }

    private Property get(String category, String key, char type, String defaultValue)
    {
        Property property = category(category).get(key);
        if (property == null)
        {
            property = new Property(type, defaultValue, defaultValue);
            category(category).put(key, property);
        }
        property.defaultValue = defaultValue;
        return property;
    }

    private Map<String, Property> category(String name)
    {
        Map<String, Property> category = m_categories.get(name);
        if (category == null)
        {
            category = new TreeMap<String, Property>();
            m_categories.put(name, category);
        }
        return category;
    }

    public void save()
    {
        StringBuilder text = new StringBuilder("# Configuration file\n\n");
        for (Map.Entry<String, Map<String, Property>> category : m_categories.entrySet())
        {
            text.append(category.getKey()).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet())
            {
                Property property = entry.getValue();
                text.append("    ").append(property.type).append(':').append(entry.getKey()).append('=').append(property.value).append('\n');
            }
            text.append("}\n\n");
        }
        try
        {
            m_file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(m_file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
