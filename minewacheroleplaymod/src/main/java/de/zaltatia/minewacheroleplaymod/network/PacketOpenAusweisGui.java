/*
 * An empty message whose only effect is on receipt, where the handler opens a new
 * GuiAusweisCreateVanilla screen.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.gui.vanilla.GuiAusweisCreateVanilla;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenAusweisGui implements IMessage {
	/**
	 * There are no fields, so both toBytes and fromBytes are empty and the payload is zero bytes
	 * long.
	 */
	@Override
	public void toBytes(ByteBuf buf) {
	}

	@Override
	public void fromBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketOpenAusweisGui, IMessage> {
		@Override
		@SideOnly(Side.CLIENT)
		public IMessage onMessage(PacketOpenAusweisGui message, MessageContext ctx) {
			// The screen is opened inside a lambda given to func_152344_a, and only when
			// field_71439_g is not null; otherwise the message ends without any screen.
			Minecraft.func_71410_x().func_152344_a(() -> {
				EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
				if (player != null) {
					Minecraft.func_71410_x().func_147108_a(new GuiAusweisCreateVanilla());
				}
			});
			return null;
		}
	}
}
