package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: asks for the photo list of the phone in this hand.
 */
public class PacketPhoneRequestPhotos implements IMessage {
	public int hand;

	public PacketPhoneRequestPhotos() {
	}

	public PacketPhoneRequestPhotos(int hand) {
		this.hand = hand;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		hand = buf.readByte();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeByte(hand);
	}
}
