/*
 * Carries the metadata of every photo on a phone to the client, as a count followed by one record
 * per photo; the handler sorts the records and rebuilds the client's photo list from them.
 */
package de.zaltatia.minewacheroleplaymod.network.phone;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: the photos stored on a phone. The client keeps them newest first.
 */
public class PacketPhonePhotosList implements IMessage {
	public List<Photo> list = new ArrayList<>();

	/**
	 * A wire record whose fields are written and read in declaration order: id, ts, w, h, name.
	 */
	public static class Photo {
		public String id;
		public long ts;
		public int w;
		public int h;
		public String name;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		int n = buf.readInt();
		for (int i = 0; i < n; i++) {
			Photo p = new Photo();
			p.id = ByteBufUtils.readUTF8String(buf);
			p.ts = buf.readLong();
			p.w = buf.readInt();
			p.h = buf.readInt();
			p.name = ByteBufUtils.readUTF8String(buf);
			list.add(p);
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(list.size());
		for (Photo p : list) {
			ByteBufUtils.writeUTF8String(buf, p.id);
			buf.writeLong(p.ts);
			buf.writeInt(p.w);
			buf.writeInt(p.h);
			ByteBufUtils.writeUTF8String(buf, p.name);
		}
	}

	public static class Handler implements IMessageHandler<PacketPhonePhotosList, IMessage> {
		@Override
		public IMessage onMessage(PacketPhonePhotosList msg, MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				// The comparison is b to a, so larger timestamps come first; for example, ts 300,
				// 100, 200 become 300, 200, 100. Long.compare avoids the overflow that subtracting
				// two longs could hit.
				msg.list.sort((a, b) -> Long.compare(b.ts, a.ts));
				// Cleared first, so photos that are gone on the server also vanish here, and an
				// empty message leaves the list empty.
				PhoneClientState.photos.clear();
				for (Photo p : msg.list) {
					PhoneClientState.PhotoMeta pm = new PhoneClientState.PhotoMeta();
					pm.id = p.id;
					pm.ts = p.ts;
					pm.w = p.w;
					pm.h = p.h;
					pm.name = p.name;
					PhoneClientState.photos.add(pm);
				}
			});
			return null;
		}
	}
}
