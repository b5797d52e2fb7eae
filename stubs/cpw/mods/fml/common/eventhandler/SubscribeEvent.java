/* Stand-in for FML's SubscribeEvent marker. */
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Unlike FML's annotation, which is restricted to methods, this stub sets no target, so it can be
 * placed on any element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent
{
    EventPriority priority() default EventPriority.NORMAL;
    boolean receiveCanceled() default false;
}
