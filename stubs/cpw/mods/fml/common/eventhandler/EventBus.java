/* Stand-in for FML's event bus: post hands an event to each registered SubscribeEvent method taking it. */
package cpw.mods.fml.common.eventhandler;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
    public final List<Object> listeners = new ArrayList<Object>();

    public void register(Object listener)
    {
        listeners.add(listener);
        FMLLog.info("Registered event listener %s", listener.getClass().getName());
    }

    public boolean post(Object event)
    {
        for (Object listener : listeners)
        {
            // Priority and receiveCanceled are ignored here, and handlers run in the order found;
            // FML orders handlers by EventPriority.
            for (Method method : listener.getClass().getMethods())
            {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Always false here; FML returns whether a cancelable event ended up canceled.
        return false;
    }
}
