/*
 * Encodes a new photo's metadata and thumbnail bytes for sending to the server. fromBytes must
 * read the fields in exactly the order that toBytes writes them.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: a photo taken with the phone in this hand; the server keeps its data and its
 * PNG thumbnail.
 */
public class PacketPhoneAddPhoto implements IMessage {
	/**
	 * Sent as one byte, so only values from -128 to 127 come through intact, and readByte
	 * sign-extends them back to an int.
	 */
	public int hand;
	public String id;
	public long ts;
	public int w;
	public int h;
	public String name;
	public byte[] thumbPng;

	public PacketPhoneAddPhoto() {
	}

	public PacketPhoneAddPhoto(int hand, String id, long ts, int w, int h, String name, byte[] thumbPng) {
		this.hand = hand;
		this.id = id;
		this.ts = ts;
		this.w = w;
		this.h = h;
		this.name = name;
		this.thumbPng = thumbPng;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
		id = ByteBufUtils.readUTF8String(buf);
		ts = buf.readLong();
		w = buf.readInt();
		h = buf.readInt();
		name = ByteBufUtils.readUTF8String(buf);
		// The int length prefix sizes the array, and a null thumbnail was written as length 0, so
		// the receiver gets an empty array, never null.
		thumbPng = new byte[buf.readInt()];
		buf.readBytes(thumbPng);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
		ByteBufUtils.writeUTF8String(buf, id);
		buf.writeLong(ts);
		buf.writeInt(w);
		buf.writeInt(h);
		ByteBufUtils.writeUTF8String(buf, name);
		buf.writeInt(thumbPng == null ? 0 : thumbPng.length);
		if (thumbPng != null) buf.writeBytes(thumbPng);
	}
}
