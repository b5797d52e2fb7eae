/* Stand-in for FML's message context: the server's handler of the sending player. */
package cpw.mods.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext
{
    private final NetHandlerPlayServer m_serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler)
    {
        m_serverHandler = serverHandler;
    }

    public NetHandlerPlayServer getServerHandler()
    {
        return m_serverHandler;
    }
}
