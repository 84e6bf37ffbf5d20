/*
 * Carries one piece of a named texture's bytes, tagged with its index and the total piece count.
 * It is written as name length and UTF-8 name, index, total, then data length and data. On receipt
 * all four values go to ClientTextureCache.onChunk.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.texture.ClientTextureCache;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server -> client: a chunk of a cached texture. */
public class PacketTextureChunk implements IMessage {
    public String name;
    public int index;
    public int total;
    public byte[] data;

    public PacketTextureChunk() {}

    public PacketTextureChunk(String name, int index, int total, byte[] data) {
        this.name = name;
        this.index = index;
        this.total = total;
        this.data = data;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // name and data must be non-null; a chunk named "a" with 3 data bytes encodes to 4 + 1 + 4
        // + 4 + 4 + 3 = 20 bytes.
        byte[] nb = name.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(nb.length); buf.writeBytes(nb);
        buf.writeInt(index);
        buf.writeInt(total);
        buf.writeInt(data.length); buf.writeBytes(data);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int nl = buf.readInt(); byte[] nb = new byte[nl]; buf.readBytes(nb);
        this.name = new String(nb, StandardCharsets.UTF_8);
        this.index = buf.readInt();
        this.total = buf.readInt();
        int dl = buf.readInt();
        this.data = new byte[dl]; buf.readBytes(this.data);
    }

    public static class Handler implements IMessageHandler<PacketTextureChunk, IMessage> {
        @Override
        public IMessage onMessage(final PacketTextureChunk msg, MessageContext ctx) {
            // Unlike the GUI packets, this call is made directly in onMessage rather than inside a
            // lambda given to func_152344_a.
            ClientTextureCache.onChunk(msg.name, msg.index, msg.total, msg.data);
            return null;
        }
    }
}
