/*
 * Lets operators pin an online player to one game mode with /gmforcev, and keeps that mode
 * enforced until the same command is run again. The command handler writes the static map and the
 * event handlers read it. Each login, dimension change and server-side player tick checks the
 * player against the map and switches them back with a warning if their mode differs. Running the
 * command on a player who is already forced removes their entry instead of changing it. Login also
 * runs a cpm setskin reset and, on the client side, a keybind reset.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.keybinds.SpectatorKeySwap;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandGmforceV extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Keyed by the player's own name, whatever case was typed in the command. Static and in memory
	 * only, so it is shared by all instances and empty after a restart.
	 */
	private static final Map<String, GameType> playerForcedGameModes = new HashMap<>();
	public CommandGmforceV(ElementsMinewacheRolePlayMod instance) {
		super(instance, 380);
		// Registration on the event bus is what makes the @SubscribeEvent methods below fire;
		// without it nothing is enforced.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		// The handler keeps no state of its own, so a new one per server start still sees every
		// entry in the shared static map.
		event.registerServerCommand(new CommandGmforceV.CommandHandler());
	}

	@SubscribeEvent
	public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Only continue if the player is an EntityPlayerMP (server-side player)
		if (!(event.player instanceof EntityPlayerMP)) {
			return;
		}

		EntityPlayerMP player = (EntityPlayerMP) event.player;
		enforceGameModeRestriction(player);
		MinecraftServer server = player.func_184102_h();

		// Run the server command if the server and command manager exist
		if (server != null && server.func_71187_D() != null) {
			// This reset runs on every login, whether or not the player is in the map.
			server.func_71187_D().func_71556_a(server, "cpm setskin -r " + player.func_70005_c_());
		}

		// Run the client-side logic
		if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
			handleClientLogin(player.func_70005_c_());
		}
	}

	@SideOnly(Side.CLIENT)
	private void handleClientLogin(String playerName) {
		// Check if the logged-in player is the local player
		if (Minecraft.func_71410_x().func_110432_I().func_111285_a().equalsIgnoreCase(playerName)) {
			Minecraft.func_71410_x().func_152344_a(SpectatorKeySwap::resetToOriginal); // Reset keybinds on the client thread
		}
	}

	@SubscribeEvent
	public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.player instanceof EntityPlayerMP) {
			EntityPlayerMP player = (EntityPlayerMP) event.player;
			enforceGameModeRestriction(player);
		}
	}


	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {


		if (event.player instanceof EntityPlayerMP) {
			EntityPlayerMP player = (EntityPlayerMP) event.player;
			// This check runs every tick, so a change of mode by any other means is undone within
			// a tick. After the switch the modes match, so the warning is sent once per change
			// rather than every tick.
			enforceGameModeRestriction(player);
		}
	}



	private void enforceGameModeRestriction(EntityPlayerMP player) {
		// The lookup is case-sensitive; it only matches because the command stores the player's
		// own name rather than the typed one.
		GameType forcedGameMode = CommandGmforceV.playerForcedGameModes.get(player.func_70005_c_());
		if (forcedGameMode != null && player.field_71134_c.func_73081_b() != forcedGameMode) {
			player.func_71033_a(forcedGameMode);
			LangNetworkHandler.sendTranslationMessage(player, "message.forced_mode", Dateiverwaltung.warning,
				forcedGameMode.func_77149_b());
		}
	}

	public static class CommandHandler implements ICommand {
		@Override
		public int compareTo(ICommand c) {
			// Commands are ordered by their name alone.
			return func_71517_b().compareTo(c.func_71517_b());
		}

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			// Only senders with permission level 2 or higher may run the command.
			return sender.func_70003_b(2, this.func_71517_b()); // Permission Level 2
		}

		@Override
		public List<String> func_71514_a() {
			return new ArrayList<>();
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			// The first argument completes to online player names and the second to the four mode
			// words.
			if (args.length == 1) {
				// Spielername
				return CommandBase.func_71530_a(args, server.func_71213_z());
			} else if (args.length == 2) {
				// GameMode
				return CommandBase.func_71530_a(args, "survival", "creative", "adventure", "spectator");
			}
			return new ArrayList<>();
		}

		@Override
		public boolean func_82358_a(String[] args, int index) {
			// Only the first argument is treated as a player name.
			return index == 0;
		}

		@Override
		public String func_71517_b() {
			return "gmforcev";
		}

		@Override
		public String func_71518_a(ICommandSender sender) {
			return "/gmforcev <playername> <gamemode>";
		}

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			// Fewer than two arguments shows the usage text; any arguments after the second are
			// ignored.
			if (args.length < 2) {
				sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + I18n.func_74838_a("message.usage")));
				return;
			}

			String playerName = args[0];
			String gameModeString = args[1];
			GameType gameMode;

			// Lower-casing lets "Creative" or "SPECTATOR" match, but numeric modes such as "1"
			// fall to the error branch.
			switch (gameModeString.toLowerCase()) {
				case "survival":
					gameMode = GameType.SURVIVAL;
					break;
				case "creative":
					gameMode = GameType.CREATIVE;
					break;
				case "adventure":
					gameMode = GameType.ADVENTURE;
					break;
				case "spectator":
					gameMode = GameType.SPECTATOR;
					break;
				default:
					LangNetworkHandler.sendTranslationMessage(sender, "message.invalid_gamemode", Dateiverwaltung.error, gameModeString);
					return;
			}

			EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);
			if (player == null) {
				LangNetworkHandler.sendTranslationMessage(sender, "message.player_not_found", Dateiverwaltung.error, playerName);
				return;
			}
			// Typing "steve" for a player named "Steve" stores "Steve", the key that the
			// enforcement lookup uses.
			playerName = player.func_70005_c_();

			// This is a toggle: if Steve is forced to creative, "/gmforcev Steve survival" only
			// releases him and leaves his current mode. A second run is needed to force survival,
			// though the mode word must still be valid to reach this point.
			if (CommandGmforceV.playerForcedGameModes.containsKey(playerName)) {
				CommandGmforceV.playerForcedGameModes.remove(playerName);
				LangNetworkHandler.sendTranslationMessage(sender, "message.no_longer_forced", Dateiverwaltung.success, playerName);
				LangNetworkHandler.sendTranslationMessage(player, "message.you_can_change", Dateiverwaltung.success);
				// Release runs the same -r skin command that is run at login.
				server.func_71187_D().func_71556_a(server, "cpm setskin -r " + playerName);
			} else {
				CommandGmforceV.playerForcedGameModes.put(playerName, gameMode);
				LangNetworkHandler.sendTranslationMessage(sender, "message.now_forced", Dateiverwaltung.success, playerName, gameMode.func_77149_b());
				LangNetworkHandler.sendTranslationMessage(player, "message.your_mode", Dateiverwaltung.success, gameMode.func_77149_b());
				// The mode is set right away so the sender does not have to wait for the next
				// tick's enforcement.
				player.func_71033_a(gameMode);
				// Forcing applies a fixed skin string with -f, and the release branch above undoes
				// it with -r.
				server.func_71187_D().func_71556_a(server, "cpm setskin -f " + playerName + " UwsBAQMKAAEBAAgCCQEAAAAAADA=");
			}


		}
	}
}
