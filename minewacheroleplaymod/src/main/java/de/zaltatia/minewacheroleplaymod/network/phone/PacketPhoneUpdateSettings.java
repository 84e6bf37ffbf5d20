/*
 * Carries the full settings set in one fixed order: hand, theme, scale, sounds, privacy, read
 * receipts, then an optional background. fromBytes must read field for field what toBytes writes,
 * because one missed or extra read shifts every later value.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: every phone setting at once, stored on the phone in this hand. A null
 * background stays null.
 */
public class PacketPhoneUpdateSettings implements IMessage {
	public int hand;
	public boolean darkTheme;
	public float scale;
	public boolean sounds;
	public String privacy;
	public boolean readReceipts;
	public String background;

	public PacketPhoneUpdateSettings() {
	}

	public PacketPhoneUpdateSettings(int hand, boolean darkTheme, float scale, boolean sounds, String privacy, boolean readReceipts, String background) {
		this.hand = hand;
		this.darkTheme = darkTheme;
		this.scale = scale;
		this.sounds = sounds;
		this.privacy = privacy;
		this.readReceipts = readReceipts;
		this.background = background;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
		darkTheme = buf.readBoolean();
		scale = buf.readFloat();
		sounds = buf.readBoolean();
		privacy = ByteBufUtils.readUTF8String(buf);
		readReceipts = buf.readBoolean();
		// The flag written before the string tells whether one follows; when it is false nothing
		// more is read and the field stays null.
		background = buf.readBoolean() ? ByteBufUtils.readUTF8String(buf) : null;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
		buf.writeBoolean(darkTheme);
		buf.writeFloat(scale);
		buf.writeBoolean(sounds);
		// Null privacy is sent as "everyone", so the receiver always gets a string here.
		ByteBufUtils.writeUTF8String(buf, privacy == null ? "everyone" : privacy);
		buf.writeBoolean(readReceipts);
		buf.writeBoolean(background != null);
		if (background != null) ByteBufUtils.writeUTF8String(buf, background);
	}
}
