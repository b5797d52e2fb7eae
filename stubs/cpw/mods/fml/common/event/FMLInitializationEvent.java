/* Stand-in for FML's FMLInitializationEvent, handed to the mod's EventHandler by the stand-in Loader. */
package cpw.mods.fml.common.event;

public class FMLInitializationEvent
{
}
