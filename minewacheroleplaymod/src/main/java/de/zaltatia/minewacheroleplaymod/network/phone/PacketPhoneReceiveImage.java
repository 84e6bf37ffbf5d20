/*
 * Delivers one image chat message to the client. The handler builds a client Message flagged as an
 * image and decodes the PNG to learn its size and to cache it as a thumbnail under imageId. It
 * then files the message as outgoing or incoming by comparing the sender with the local identity.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;

import io.netty.buffer.ByteBuf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: a photo sent in chat, with its caption and PNG thumbnail.
 */
public class PacketPhoneReceiveImage implements IMessage {
	public String id;
	public String from;
	public String to;
	public boolean group;
	public long ts;
	public String imageId;
	public String caption;
	public byte[] png;

	public PacketPhoneReceiveImage() {
	}

	public PacketPhoneReceiveImage(String id, String from, String to, boolean group, long ts, String imageId, String caption, byte[] png) {
		this.id = id;
		this.from = from;
		this.to = to;
		this.group = group;
		this.ts = ts;
		this.imageId = imageId;
		this.caption = caption;
		this.png = png;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		id = ByteBufUtils.readUTF8String(buf);
		from = ByteBufUtils.readUTF8String(buf);
		to = ByteBufUtils.readUTF8String(buf);
		group = buf.readBoolean();
		ts = buf.readLong();
		imageId = ByteBufUtils.readUTF8String(buf);
		caption = ByteBufUtils.readUTF8String(buf);
		// The length prefix from toBytes; a null png arrives as an empty array.
		png = new byte[buf.readInt()];
		buf.readBytes(png);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, id);
		ByteBufUtils.writeUTF8String(buf, from);
		ByteBufUtils.writeUTF8String(buf, to);
		buf.writeBoolean(group);
		buf.writeLong(ts);
		ByteBufUtils.writeUTF8String(buf, imageId);
		// Only the caption is checked for null and sent as the empty string, so the other strings
		// must be non-null when the message is encoded.
		ByteBufUtils.writeUTF8String(buf, caption == null ? "" : caption);
		buf.writeInt(png == null ? 0 : png.length);
		if (png != null) buf.writeBytes(png);
	}

	public static class Handler implements IMessageHandler<PacketPhoneReceiveImage, IMessage> {
		@Override
		public IMessage onMessage(PacketPhoneReceiveImage msg, MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				PhoneClientState.Message m = new PhoneClientState.Message();
				m.id = msg.id;
				m.from = msg.from;
				m.to = msg.to;
				m.group = msg.group;
				m.ts = msg.ts;
				m.text = msg.caption;
				m.isImage = true;
				m.imageId = msg.imageId;
				BufferedImage img = null;
				try {
					// Only non-empty data is decoded, and bytes that cannot be read leave img
					// null.
					if (msg.png.length > 0) img = ImageIO.read(new ByteArrayInputStream(msg.png));
				} catch (IOException ignored) {
				}
				// Without a decoded image, imageW and imageH keep their defaults and no thumbnail
				// is cached, but the message is still filed.
				if (img != null) {
					m.imageW = img.getWidth();
					m.imageH = img.getHeight();
					PhoneClientState.putThumb(msg.imageId, img);
				}
				// A message whose from equals self() is filed as outgoing and any other as
				// incoming; from is never null here because fromBytes always reads a string.
				if (m.from.equals(PhoneClientState.self())) PhoneClientState.addOutgoing(m);
				else PhoneClientState.addIncoming(m);
			});
			return null;
		}
	}
}
