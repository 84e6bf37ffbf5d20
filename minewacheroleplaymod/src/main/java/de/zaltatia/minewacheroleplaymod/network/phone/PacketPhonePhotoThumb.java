/*
 * Carries one photo's PNG bytes, keyed by id, to the client; the handler decodes them and caches
 * the image as a thumbnail.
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
 * Server to client: the PNG thumbnail of a stored photo; empty data when the server has none.
 */
public class PacketPhonePhotoThumb implements IMessage {
	public String id;
	public byte[] data;

	public PacketPhonePhotoThumb() {
	}

	public PacketPhonePhotoThumb(String id, byte[] data) {
		this.id = id;
		this.data = data;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		id = ByteBufUtils.readUTF8String(buf);
		// Null data was written as length 0, so the receiver always has a non-null array.
		data = new byte[buf.readInt()];
		buf.readBytes(data);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, id);
		buf.writeInt(data == null ? 0 : data.length);
		if (data != null) buf.writeBytes(data);
	}

	public static class Handler implements IMessageHandler<PacketPhonePhotoThumb, IMessage> {
		@Override
		public IMessage onMessage(PacketPhonePhotoThumb msg, MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				// Empty data means there is no thumbnail, so nothing is cached and any earlier
				// image for this id stays.
				if (msg.data.length == 0) return;
				try {
					// ImageIO.read returns null for bytes that no reader recognises and throws
					// IOException for broken data; in both cases the cache is left untouched.
					BufferedImage img = ImageIO.read(new ByteArrayInputStream(msg.data));
					if (img != null) PhoneClientState.putThumb(msg.id, img);
				} catch (IOException ignored) {
				}
			});
			return null;
		}
	}
}
