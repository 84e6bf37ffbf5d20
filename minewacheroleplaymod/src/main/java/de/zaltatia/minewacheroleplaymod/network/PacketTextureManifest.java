/*
 * Sends a list of texture names as a 4-byte count followed by each name's 4-byte length and UTF-8
 * bytes. On receipt the decoded list is passed to ClientTextureCache.onManifest.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.texture.ClientTextureCache;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server -> client: list of texture names. */
public class PacketTextureManifest implements IMessage {
    public List<String> names = new ArrayList<>();

    public PacketTextureManifest() {}
    /**
     * The list is stored by reference, and toBytes needs the list and every element to be
     * non-null.
     */
    public PacketTextureManifest(List<String> names) { this.names = names; }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(names.size());
        for (String n : names) {
            byte[] b = n.getBytes(StandardCharsets.UTF_8);
            buf.writeInt(b.length);
            buf.writeBytes(b);
        }
    }

    @Override public void fromBytes(ByteBuf buf) {
        int sz = buf.readInt();
        // A count of zero yields an empty list; a negative count makes the ArrayList constructor
        // throw before anything else is read.
        names = new ArrayList<>(sz);
        for (int i = 0; i < sz; i++) {
            int len = buf.readInt(); byte[] b = new byte[len]; buf.readBytes(b);
            names.add(new String(b, StandardCharsets.UTF_8));
        }
    }

    public static class Handler implements IMessageHandler<PacketTextureManifest, IMessage> {
        @Override
        public IMessage onMessage(PacketTextureManifest msg, MessageContext ctx) {
            // Called directly from onMessage, not inside a lambda given to func_152344_a.
            ClientTextureCache.onManifest(msg.names);
            return null;
        }
    }
}
