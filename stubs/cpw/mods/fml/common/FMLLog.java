/* Stand-in for FML's log: the stand-in host prints what it loads and registers. */
package cpw.mods.fml.common;

public class FMLLog
{
    public static void info(String format, Object... args)
    {
        System.out.println("[FML] " + String.format(format, args));
    }
}
