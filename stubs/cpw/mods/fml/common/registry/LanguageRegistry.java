/* Stand-in for FML's LanguageRegistry: the display names given to blocks and items, recorded. */
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

public class LanguageRegistry
{
    public static final Map<Object, String> names = new HashMap<Object, String>();

    public static void addName(Object objectToName, String name)
    {
        names.put(objectToName, name);
    }
}
