/*
 * Carries one named setting plus a value whose wire type is picked by the name: "fov" and "gamma"
 * send a float, "renderdistance" sends an int, and any other name sends only the string.
 */
package de.zaltatia.minewacheroleplaymod.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSetKamera implements IMessage {

	private String setting;
	private float floatValue;
	private int intValue;

	public PacketSetKamera() {
	}

	public PacketSetKamera(String setting, float value) {
		this.setting = setting;
		this.floatValue = value;
	}

	public PacketSetKamera(String setting, int value) {
		this.setting = setting;
		this.intValue = value;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		this.setting = ByteBufUtils.readUTF8String(buf);
		// This must apply the same exact, case-sensitive name test as toBytes, or the following
		// bytes would be read with the wrong width.
		if (setting.equals("fov") || setting.equals("gamma")) {
			this.floatValue = buf.readFloat();
		} else if (setting.equals("renderdistance")) {
			this.intValue = buf.readInt();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, this.setting);
		// Only the field that matches the name is written; ("gamma", 0.5f) sends 0.5, while an int
		// passed with "fov" sends floatValue, which that constructor left at 0.
		if (setting.equals("fov") || setting.equals("gamma")) {
			buf.writeFloat(floatValue);
		} else if (setting.equals("renderdistance")) {
			buf.writeInt(intValue);
		}
	}

	public static class Handler implements IMessageHandler<PacketSetKamera, IMessage> {
		@Override
		public IMessage onMessage(PacketSetKamera message, MessageContext ctx) {
			return null;
		}
	}
}
