/*
 * Creates the "png_channel" network channel and registers its one message during preInit. The
 * message is a file name plus raw bytes, which the receiver writes into a maps folder under
 * field_71412_D. PngPacketHandler is bound to PngPacket with discriminator 0 for Side.CLIENT, the
 * side that receives and handles it.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class PngNetworkHandler extends ElementsMinewacheRolePlayMod.ModElement {

	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("png_channel");

	public PngNetworkHandler(ElementsMinewacheRolePlayMod instance) {
		super(instance, 396);
	}

	public static void registerMessages() {
		INSTANCE.registerMessage(PngPacketHandler.class, PngPacket.class, 0, Side.CLIENT);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		registerMessages();
	}

	public static class PngPacket implements IMessage {

		private String filename;
		private byte[] data;

		public PngPacket() {
		}

		public PngPacket(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}

		@Override
		public void fromBytes(ByteBuf buf) {
			// The name uses ByteBufUtils' UTF-8 string format, while the data uses a plain 4-byte
			// length prefix; toBytes writes them in this same order.
			this.filename = ByteBufUtils.readUTF8String(buf);
			int length = buf.readInt();
			this.data = new byte[length];
			buf.readBytes(this.data);
		}

		@Override
		public void toBytes(ByteBuf buf) {
			ByteBufUtils.writeUTF8String(buf, filename);
			buf.writeInt(data.length);
			buf.writeBytes(data);
		}
	}

	public static class PngPacketHandler implements IMessageHandler<PngPacket, IMessage> {
		@Override
		public IMessage onMessage(PngPacket message, MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				try {
					File gameDir = Minecraft.func_71410_x().field_71412_D;
					File mapsDir = new File(gameDir, "maps");
					if (!mapsDir.exists()) {
						mapsDir.mkdirs();
					}
					File file = new File(mapsDir, message.filename);
					// Only write files that stay inside the maps directory
					if (!file.getCanonicalPath().startsWith(mapsDir.getCanonicalPath() + File.separator)) {
						return;
					}
					// Files.write with no options creates the file, or truncates and replaces an
					// existing one; an IOException is only printed.
					Files.write(file.toPath(), message.data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			return null;
		}
	}
}
