/*
 * Carries one photo-send request as the hand byte, recipient, group flag, image id and caption, in
 * that fixed order. The buffer holds no field names, so fromBytes must read exactly the sequence
 * toBytes writes, and a new field has to go in at the same position in both.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: sends a stored photo of the phone in this hand, with a caption, to a player or
 * a group.
 */
public class PacketPhoneSendImage implements IMessage {
	public int hand;
	public String to;
	public boolean group;
	public String imageId;
	public String caption;

	public PacketPhoneSendImage() {
	}

	public PacketPhoneSendImage(int hand, String to, boolean group, String imageId, String caption) {
		this.hand = hand;
		this.to = to;
		this.group = group;
		this.imageId = imageId;
		this.caption = caption;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
		to = ByteBufUtils.readUTF8String(buf);
		group = buf.readBoolean();
		imageId = ByteBufUtils.readUTF8String(buf);
		caption = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
		ByteBufUtils.writeUTF8String(buf, to);
		buf.writeBoolean(group);
		ByteBufUtils.writeUTF8String(buf, imageId);
		// A null caption goes out as an empty string, so the receiver always reads a string and
		// cannot tell null from empty.
		ByteBufUtils.writeUTF8String(buf, caption == null ? "" : caption);
	}
}
