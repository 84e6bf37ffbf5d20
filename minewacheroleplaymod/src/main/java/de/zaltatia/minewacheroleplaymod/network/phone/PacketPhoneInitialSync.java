/*
 * Carries the phone's settings and social snapshot to the client, where the handler replaces the
 * client-side state with it. toBytes writes six settings and then three maps, each map as an int
 * count followed by its entries. fromBytes reads them in the same order, so any new field must go
 * at the same position in both methods.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: the phone's settings and nicknames, who is online and when others were last
 * seen.
 */
public class PacketPhoneInitialSync implements IMessage {
	/**
	 * A sender that sets nothing sends these defaults; on the receiving side, fromBytes overwrites
	 * every scalar field.
	 */
	public boolean darkTheme = true;
	public float scale = 1.0f;
	public boolean sounds = true;
	public String privacy = "everyone";
	public boolean readReceipts = true;
	public String background = "default_dark.png";
	/**
	 * fromBytes adds entries to these maps, so if a key appears twice in the stream, the later
	 * value wins.
	 */
	public Map<String, String> nicknames = new HashMap<>();
	public Map<String, Boolean> online = new HashMap<>();
	public Map<String, Long> lastSeen = new HashMap<>();

	@Override
	public void fromBytes(ByteBuf buf) {
		darkTheme = buf.readBoolean();
		scale = buf.readFloat();
		sounds = buf.readBoolean();
		privacy = ByteBufUtils.readUTF8String(buf);
		readReceipts = buf.readBoolean();
		background = ByteBufUtils.readUTF8String(buf);
		// The count is read once as the loop start, so a count of zero or below reads no entries.
		// The key is read before the value because Java evaluates arguments left to right.
		for (int i = buf.readInt(); i > 0; i--) nicknames.put(ByteBufUtils.readUTF8String(buf), ByteBufUtils.readUTF8String(buf));
		for (int i = buf.readInt(); i > 0; i--) online.put(ByteBufUtils.readUTF8String(buf), buf.readBoolean());
		for (int i = buf.readInt(); i > 0; i--) lastSeen.put(ByteBufUtils.readUTF8String(buf), buf.readLong());
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeBoolean(darkTheme);
		buf.writeFloat(scale);
		buf.writeBoolean(sounds);
		ByteBufUtils.writeUTF8String(buf, privacy);
		buf.writeBoolean(readReceipts);
		ByteBufUtils.writeUTF8String(buf, background);
		buf.writeInt(nicknames.size());
		for (Map.Entry<String, String> e : nicknames.entrySet()) {
			ByteBufUtils.writeUTF8String(buf, e.getKey());
			ByteBufUtils.writeUTF8String(buf, e.getValue());
		}
		buf.writeInt(online.size());
		for (Map.Entry<String, Boolean> e : online.entrySet()) {
			ByteBufUtils.writeUTF8String(buf, e.getKey());
			// getValue is unboxed here, so the online and lastSeen maps must not hold null values.
			buf.writeBoolean(e.getValue());
		}
		buf.writeInt(lastSeen.size());
		for (Map.Entry<String, Long> e : lastSeen.entrySet()) {
			ByteBufUtils.writeUTF8String(buf, e.getKey());
			buf.writeLong(e.getValue());
		}
	}

	public static class Handler implements IMessageHandler<PacketPhoneInitialSync, IMessage> {
		@Override
		public IMessage onMessage(PacketPhoneInitialSync msg, MessageContext ctx) {
			// The update runs as a task on the client's main thread, not on the network thread
			// that decoded the message.
			Minecraft.func_71410_x().func_152344_a(() -> {
				// The existing settings object is changed in place, so code that holds a reference
				// to it sees the new values.
				PhoneClientState.Settings s = PhoneClientState.settings;
				s.darkTheme = msg.darkTheme;
				s.scale = msg.scale;
				s.sounds = msg.sounds;
				s.privacy = msg.privacy;
				s.readReceipts = msg.readReceipts;
				s.background = msg.background;
				// Each map is cleared before putAll, so the snapshot replaces the old data rather
				// than merging with it: a name missing from the message disappears from the
				// client.
				PhoneClientState.nicknames.clear();
				PhoneClientState.nicknames.putAll(msg.nicknames);
				PhoneClientState.online.clear();
				PhoneClientState.online.putAll(msg.online);
				PhoneClientState.lastSeen.clear();
				PhoneClientState.lastSeen.putAll(msg.lastSeen);
			});
			return null;
		}
	}
}
