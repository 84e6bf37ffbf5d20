package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: registered on the channel, but nothing sends it; it carries nothing.
 */
public class PacketPhoneContacts implements IMessage {
	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketPhoneContacts, IMessage> {
		@Override
		public IMessage onMessage(PacketPhoneContacts msg, MessageContext ctx) {
			return null;
		}
	}
}
