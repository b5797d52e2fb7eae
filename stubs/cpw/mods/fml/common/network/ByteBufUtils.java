/* Stand-in for FML's ByteBufUtils: a string as its UTF-8 length and bytes. */
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class ByteBufUtils
{
    public static void writeUTF8String(ByteBuf buf, String string)
    {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here; FML writes it as a varint.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf)
    {
        int length = buf.readInt();
        String string = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        return string;
    }
}
