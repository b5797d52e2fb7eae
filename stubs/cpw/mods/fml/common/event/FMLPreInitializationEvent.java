/* Stand-in for FML's FMLPreInitializationEvent: it names the mod's config file in the config folder. */
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent
{
    private final File m_configFile;

    public FMLPreInitializationEvent(File configDir, String modid)
    {
        m_configFile = new File(configDir, modid + ".cfg");
    }

    public File getSuggestedConfigurationFile()
    {
        return m_configFile;
    }
}
