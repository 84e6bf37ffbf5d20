/*
 * Carries a command string and a run-as-player flag from client to server. There, Handler replaces
 * {Player} with the sender's name inside a task handed to the world's func_152344_a. The command
 * runs with the server as sender only when the flag is false and isStoredServerAction finds the
 * same text on a stored GUI button set to run as the server. Every other case runs it as the
 * sending player, and empty or null commands are ignored.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.GuiElementDef;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketExecuteGuiAction implements IMessage {
	private String command;
	private boolean executeAsPlayer;

	public PacketExecuteGuiAction() {
	}

	public PacketExecuteGuiAction(String command, boolean executeAsPlayer) {
		this.command = command;
		this.executeAsPlayer = executeAsPlayer;
	}

	/**
	 * Wire format: an int byte count, the UTF-8 bytes, then the flag. fromBytes reads the fields
	 * back in this same order.
	 */
	public void toBytes(ByteBuf buf) {
		byte[] b = command.getBytes(StandardCharsets.UTF_8);
		buf.writeInt(b.length);
		buf.writeBytes(b);
		buf.writeBoolean(executeAsPlayer);
	}

	public void fromBytes(ByteBuf buf) {
		int len = buf.readInt();
		byte[] b = new byte[len];
		buf.readBytes(b);
		this.command = new String(b, StandardCharsets.UTF_8);
		this.executeAsPlayer = buf.readBoolean();
	}

	public static class Handler implements IMessageHandler<PacketExecuteGuiAction, IMessage> {
		@Override
		public IMessage onMessage(PacketExecuteGuiAction msg, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_71121_q().func_152344_a(() -> {
				if (msg.command != null && !msg.command.isEmpty()) {
					// {Player} is filled in before the lookup, because isStoredServerAction
					// compares against stored commands with the same substitution. For example,
					// "kick {Player}" from Alex becomes "kick Alex".
					String cmd = msg.command.replace("{Player}", player.func_70005_c_());
					// The client names the command, so it runs as the server only where a stored GUI
					// holds it on a button that runs as the server; anything else runs as the player.
					if (msg.executeAsPlayer || !isStoredServerAction(cmd, player.func_70005_c_())) {
						player.func_184102_h().func_71187_D().func_71556_a(player, cmd);
					} else {
						player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), cmd);
					}
				}
			});
			return null;
		}

		/** Whether a stored GUI has this command, {Player} filled in, on a button that runs as the server. */
		private static boolean isStoredServerAction(String cmd, String playerName) {
			// Every stored GUI is loaded on every call. A definition that fails with IOException
			// or JsonParseException, or that loads as null, is skipped so that the others are
			// still searched.
			for (String name : CustomGuiStorage.listAll()) {
				try {
					CustomGuiDef def = CustomGuiStorage.load(name);
					if (def == null) continue;
					for (GuiElementDef e : def.elements) {
						// A button set to run as the player adds null for that click, so it can
						// never match.
						for (String action : new String[] {e.leftExecuteAsPlayer ? null : e.leftClickCommand, e.rightExecuteAsPlayer ? null : e.rightClickCommand, e.middleExecuteAsPlayer ? null : e.middleClickCommand}) {
							if (action != null && cmd.equals(action.replace("{Player}", playerName))) return true;
						}
					}
				} catch (IOException | com.google.gson.JsonParseException ignored) {
				}
			}
			return false;
		}
	}
}
