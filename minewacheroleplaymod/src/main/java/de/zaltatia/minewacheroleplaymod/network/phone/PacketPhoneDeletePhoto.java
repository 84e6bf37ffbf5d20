package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: removes the photo with this id from the phone in this hand.
 */
public class PacketPhoneDeletePhoto implements IMessage {
	public int hand;
	public String id;

	public PacketPhoneDeletePhoto() {
	}

	public PacketPhoneDeletePhoto(int hand, String id) {
		this.hand = hand;
		this.id = id;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
		id = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
		ByteBufUtils.writeUTF8String(buf, id);
	}
}
