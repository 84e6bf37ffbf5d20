/*
 * Sets up a "hud_channel" network channel that carries one boolean from the server to clients.
 * preInit registers HudToggleMessage with discriminator 0 for the client side. toBytes and
 * fromBytes write and read that boolean, and on the client the handler copies it into
 * CommandHudc.hideHud.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.command.CommandHudc;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class HudNetworkHandler extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * The channel is created when the class loads, so it already exists when preInit registers the
	 * message.
	 */
	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("hud_channel");

	public HudNetworkHandler(ElementsMinewacheRolePlayMod instance) {
		super(instance, 395);
	}

	public static void registerMessages() {
		INSTANCE.registerMessage(HudToggleMessageHandler.class, HudToggleMessage.class, 0, Side.CLIENT);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		registerMessages();
	}

	public static class HudToggleMessage implements IMessage {
		public boolean hideHud;

		/**
		 * The framework builds the message with this no-argument constructor before fromBytes
		 * fills in the field.
		 */
		public HudToggleMessage() {
		}

		public HudToggleMessage(boolean hideHud) {
			this.hideHud = hideHud;
		}

		/**
		 * This must read exactly what toBytes writes, which is a single boolean.
		 */
		public void fromBytes(ByteBuf buf) {
			this.hideHud = buf.readBoolean();
		}

		public void toBytes(ByteBuf buf) {
			buf.writeBoolean(this.hideHud);
		}
	}

	public static class HudToggleMessageHandler implements IMessageHandler<HudToggleMessage, IMessage> {
		@Override
		public IMessage onMessage(HudToggleMessage message, MessageContext ctx) {
			// The client flag takes the received value rather than being inverted, so a repeated
			// or late message cannot put it out of step.
			Minecraft.func_71410_x().func_152344_a(() -> CommandHudc.hideHud = message.hideHud);
			// Returning null means no reply is sent back to the server.
			return null;
		}
	}
}
