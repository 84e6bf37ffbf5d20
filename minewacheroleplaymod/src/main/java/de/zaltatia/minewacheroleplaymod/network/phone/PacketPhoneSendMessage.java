package de.zaltatia.minewacheroleplaymod.network.phone;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Client to server: a text message to a player, or to a group when group is set.
 */
public class PacketPhoneSendMessage implements IMessage {
	public String to;
	public boolean group;
	public String text;

	public PacketPhoneSendMessage() {
	}

	public PacketPhoneSendMessage(String to, boolean group, String text) {
		this.to = to;
		this.group = group;
		this.text = text;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		to = ByteBufUtils.readUTF8String(buf);
		group = buf.readBoolean();
		text = ByteBufUtils.readUTF8String(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, to);
		buf.writeBoolean(group);
		ByteBufUtils.writeUTF8String(buf, text);
	}
}
