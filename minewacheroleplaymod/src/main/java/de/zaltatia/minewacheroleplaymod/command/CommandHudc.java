/*
 * Provides a /hud command that hides the crosshair and hotbar and holds back chat while they are
 * hidden. Running the command flips the static hideHud flag, sends the sender a translated
 * confirmation and broadcasts the new value to all clients through HudNetworkHandler. On a client,
 * the three event handlers read that same flag: overlay rendering is cancelled, incoming chat is
 * diverted into chatBuffer, and a tick handler replays the buffer once the flag is cleared.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.HudNetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandHudc extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Messages are kept in arrival order; onClientChatReceived fills the list and onClientTick
	 * empties it.
	 */
	private static final List<ITextComponent> chatBuffer = new ArrayList<>();
	/**
	 * The command writes this flag on the server, HudToggleMessageHandler writes it on the client,
	 * and all three event handlers read it.
	 */
	public static boolean hideHud = false;

	public CommandHudc(ElementsMinewacheRolePlayMod instance) {
		super(instance, 382);
		// The handlers take client-only events, so a dedicated server registers none of them.
		if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
			MinecraftForge.EVENT_BUS.register(this);
		}
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandHandler());
	}

	@SubscribeEvent
	public void onRenderGameOverlay(RenderGameOverlayEvent.Pre event) {
		// Only these two overlay elements are cancelled; every other element still renders while
		// hidden.
		if (hideHud && (event.getType() == RenderGameOverlayEvent.ElementType.CROSSHAIRS
				|| event.getType() == RenderGameOverlayEvent.ElementType.HOTBAR)) {
			event.setCanceled(true);
		}
	}

	// Hold back chat while the HUD is hidden; it is replayed once the HUD is visible again.
	@SubscribeEvent
	public void onClientChatReceived(ClientChatReceivedEvent event) {
		if (hideHud) {
			chatBuffer.add(event.getMessage());
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Replay needs the HUD visible, a non-empty buffer and a true result from func_146241_e;
		// if the last check fails, the messages stay buffered and are tried again on the next
		// tick.
		if (!hideHud && !chatBuffer.isEmpty()
				&& Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146241_e()) {
			for (ITextComponent message : chatBuffer) {
				// Messages are re-added through func_146227_a in their original order.
				Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
			}
			// The buffer is cleared only after the whole loop, so each held message is shown
			// exactly once.
			chatBuffer.clear();
		}
	}

	public static class CommandHandler implements ICommand {
		public int compareTo(ICommand c) {
			// Commands are ordered by their name string.
			return this.func_71517_b().compareTo(c.func_71517_b());
		}

		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			return sender.func_70003_b(2, func_71517_b());
		}

		public List<String> func_71514_a() {
			return new ArrayList<>();
		}

		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
				BlockPos pos) {
			return new ArrayList<>();
		}

		public boolean func_82358_a(String[] args, int index) {
			return false;
		}

		public String func_71517_b() {
			return "hud";
		}

		public String func_71518_a(ICommandSender sender) {
			return "/hud";
		}

		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			// Arguments are ignored and each run inverts the flag. Starting from false, the first
			// /hud sets true and sends "command.hudc.toggle.hidden" in the warning style. The
			// second run sets false and sends "visible" in the success style.
			hideHud = !hideHud;
			String messageKey = hideHud ? "command.hudc.toggle.hidden" : "command.hudc.toggle.visible";
			LangNetworkHandler.sendTranslationMessage(sender, messageKey, hideHud ? Dateiverwaltung.warning : Dateiverwaltung.success);
			// The absolute value is sent, not a toggle request, so clients end up matching the
			// server's flag.
			HudNetworkHandler.INSTANCE.sendToAll(new HudNetworkHandler.HudToggleMessage(hideHud));
		}
	}
}
