/*
 * Stand-in for FML's SimpleNetworkWrapper. sendToServer writes the message into a netty ByteBuf, reads
 * it into a new instance and hands that to the server handler, as the one-player game's server.
 */
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper
{
    public final String name;
    public final Map<Integer, Class<?>> messages = new TreeMap<Integer, Class<?>>();
    @SuppressWarnings("rawtypes")
    private final Map<Class<?>, IMessageHandler> m_serverHandlers = new HashMap<Class<?>, IMessageHandler>();

    public SimpleNetworkWrapper(String name)
    {
        this.name = name;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side)
    {
        try
        {
            // Side.CLIENT handlers are never created here; FML runs them for messages sent to
            // clients.
            if (side == Side.SERVER)
            {
                m_serverHandlers.put(messageType, handlerClass.newInstance());
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        messages.put(discriminator, messageType);
        FMLLog.info("Channel %s: message %d %s, handled on the %s side by %s", name, discriminator, messageType.getName(), side, handlerClass.getName());
    }

    @SuppressWarnings("unchecked")
    public void sendToServer(IMessage message)
    {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try
        {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            NetHandlerPlayServer handler = new NetHandlerPlayServer(Minecraft.func_71410_x().serverPlayer);
            // The handler's reply is dropped here; FML sends a non-null reply back to the sender.
            m_serverHandlers.get(message.getClass()).onMessage(received, new MessageContext(handler));
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }
}
