/*
 * Sends a GUI definition as JSON text to the server, which parses it with Gson into a CustomGuiDef
 * and stores it through CustomGuiStorage. The payload is one 4-byte length plus UTF-8 bytes. If
 * parsing or saving throws, the sending player gets a chat message with the exception text.
 */
package de.zaltatia.minewacheroleplaymod.network;

import com.google.gson.Gson;

import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSaveCustomGui implements IMessage {
    private String json;

    public PacketSaveCustomGui() {}
    public PacketSaveCustomGui(String json) { this.json = json; }

    @Override
    public void toBytes(ByteBuf buf) {
        // Unlike the open packets, json is not defaulted here, so it must be non-null when the
        // message is sent.
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(b.length); buf.writeBytes(b);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int l = buf.readInt(); byte[] b = new byte[l]; buf.readBytes(b);
        this.json = new String(b, StandardCharsets.UTF_8);
    }

    public static class Handler implements IMessageHandler<PacketSaveCustomGui, IMessage> {
        @Override
        public IMessage onMessage(PacketSaveCustomGui msg, MessageContext ctx) {
            // Runs on the main server thread.
            ctx.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
                try {
                    Gson g = new Gson();
                    // Gson returns null for empty text and throws on malformed JSON; the check
                    // below drops the first case, and the catch handles the second.
                    CustomGuiDef def = g.fromJson(msg.json, CustomGuiDef.class);
                    // A definition without a non-empty name is skipped, and the player gets no
                    // reply.
                    if (def != null && def.name != null && !def.name.isEmpty()) {
                        CustomGuiStorage.save(def);
                    }
                } catch (Exception e) {
                    ctx.getServerHandler().field_147369_b.func_145747_a(new TextComponentString("Error saving GUI: " + e.getMessage()));
                }
            });
            return null;
        }
    }
}
