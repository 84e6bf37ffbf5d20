package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: the phone in this hand (0 main, 1 off) asks for its settings and contacts.
 */
public class PacketPhoneRequestSync implements IMessage {
	public int hand;

	public PacketPhoneRequestSync() {
	}

	public PacketPhoneRequestSync(int hand) {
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
