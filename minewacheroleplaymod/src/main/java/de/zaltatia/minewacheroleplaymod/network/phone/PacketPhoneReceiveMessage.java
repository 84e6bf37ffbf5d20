/*
 * Delivers one text chat message to the client, where the handler turns it into a client Message.
 * Fields go over the wire in the order id, from, to, group, ts, text.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: a text message, filed into the phone's conversations.
 */
public class PacketPhoneReceiveMessage implements IMessage {
	public String id;
	public String from;
	public String to;
	public boolean group;
	public long ts;
	public String text;

	public PacketPhoneReceiveMessage() {
	}

	public PacketPhoneReceiveMessage(String id, String from, String to, boolean group, long ts, String text) {
		this.id = id;
		this.from = from;
		this.to = to;
		this.group = group;
		this.ts = ts;
		this.text = text;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		id = ByteBufUtils.readUTF8String(buf);
		from = ByteBufUtils.readUTF8String(buf);
		to = ByteBufUtils.readUTF8String(buf);
		group = buf.readBoolean();
		ts = buf.readLong();
		text = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, id);
		ByteBufUtils.writeUTF8String(buf, from);
		ByteBufUtils.writeUTF8String(buf, to);
		buf.writeBoolean(group);
		buf.writeLong(ts);
		// Unlike the caption in the image packet, text gets no null check, so the sender must
		// supply a non-null text.
		ByteBufUtils.writeUTF8String(buf, text);
	}

	public static class Handler implements IMessageHandler<PacketPhoneReceiveMessage, IMessage> {
		@Override
		public IMessage onMessage(PacketPhoneReceiveMessage msg, MessageContext ctx) {
			// The Message is built and filed on the client's main thread, not on the network
			// thread.
			Minecraft.func_71410_x().func_152344_a(() -> {
				PhoneClientState.Message m = new PhoneClientState.Message();
				m.id = msg.id;
				m.from = msg.from;
				m.to = msg.to;
				m.group = msg.group;
				m.ts = msg.ts;
				m.text = msg.text;
				// Direction follows the sender alone: if from equals self(), the message goes to
				// addOutgoing, otherwise to addIncoming. The group flag and the to field play no
				// part in this choice.
				if (m.from.equals(PhoneClientState.self())) PhoneClientState.addOutgoing(m);
				else PhoneClientState.addIncoming(m);
			});
			return null;
		}
	}
}
