/*
 * Asks the receiving side to open a GuiCustomDisplay for a named GUI, optionally filled from JSON
 * text. Both strings travel as a 4-byte length plus UTF-8 bytes, name first, and fromBytes reads
 * them back in that order. The handler builds the screen in a lambda given to func_152344_a and
 * passes it to func_147108_a.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.gui.builder.GuiCustomDisplay;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenCustomGui implements IMessage {
    private String name;
    private String json;

    public PacketOpenCustomGui() {}
    public PacketOpenCustomGui(String name) { this.name = name; }
    public PacketOpenCustomGui(String name, String json) { this.name = name; this.json = json; }

    @Override
    public void toBytes(ByteBuf buf) {
        // name must be set before sending; a null name throws here.
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(n.length); buf.writeBytes(n);
        // A null json is sent as an empty string and also replaces the field; for example, name
        // "abc" with no json encodes to 4 + 3 + 4 + 0 = 11 bytes.
        if (json == null) json = "";
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(j.length); buf.writeBytes(j);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int l = buf.readInt(); byte[] n = new byte[l]; buf.readBytes(n);
        this.name = new String(n, StandardCharsets.UTF_8);
        int jl = buf.readInt(); byte[] jb = new byte[jl]; buf.readBytes(jb);
        this.json = new String(jb, StandardCharsets.UTF_8);
    }

    public static class Handler implements IMessageHandler<PacketOpenCustomGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(final PacketOpenCustomGui message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                GuiCustomDisplay screen = new GuiCustomDisplay(message.name);
                // A decoded json is never null, so for received messages only the empty check
                // decides whether loadFromJson runs.
                if (message.json != null && !message.json.isEmpty()) {
                    screen.loadFromJson(message.json);
                }
                Minecraft.func_71410_x().func_147108_a(screen);
            });
            return null;
        }
    }
}
