/*
 * Registers a /god command that flips a player's damage-immunity ability flag and syncs it to that
 * player's client. The handler first works out the new state from the target's current flag. When
 * no target is found, it flips a static flag shared across every run instead. It then reports
 * enabled or disabled to the sender and applies the state only to players in survival or adventure
 * mode. Execution checks the level 2 permission again itself and does nothing when that check
 * fails.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandGod extends ElementsMinewacheRolePlayMod.ModElement {

	/**
	 * These colour strings are copied from Dateiverwaltung once, when this class initializes, so a
	 * later reassignment there is not seen by this command.
	 */
	private static final String successFarbe = Dateiverwaltung.success;
	private static final String errorFarbe = Dateiverwaltung.error;
	private static final String standardFarbe = Dateiverwaltung.standard;

	public CommandGod(ElementsMinewacheRolePlayMod instance) {
		super(instance, 258);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandHandler());
	}

	/**
	 * Shared by every sender and target for as long as the class is loaded. It decides the result
	 * only when no subject player is found; otherwise it is overwritten from the subject's own
	 * flag.
	 */
	private static boolean godModeEnabled = false;


	public static class CommandHandler implements ICommand {
		@Override
		public int compareTo(ICommand c) {
			// Commands are ordered by their name string.
			return func_71517_b().compareTo(c.func_71517_b());
		}

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			// Requires permission level 2, checked under the given permission node name.
			return sender.func_70003_b(2, "sarosnewblocksmod.command.god");
		}

		@Override
		public List<String> func_71514_a() {
			return new ArrayList<>();
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			if (args.length == 1) {
				// Only the first argument completes, matched against the names of players
				// currently online.
				return CommandBase.func_71530_a(args, server.func_71213_z());
			}
			return new ArrayList<>();
		}

		@Override
		public boolean func_82358_a(String[] args, int index) {
			// Marks the first argument as a player name.
			return index == 0;
		}

		@Override
		public String func_71517_b() {
			return "god";
		}

		@Override
		public String func_71518_a(ICommandSender sender) {
			return "/god [<playername>]";
		}

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
			// The permission is checked again here; a sender without it gets no message at all.
			if (func_184882_a(server, sender)) {
				// Invertiere den God-Modus des Zielspielers
				EntityPlayerMP subject = cmd.length > 0 ? getPlayer(server, sender, cmd[0]) : sender instanceof EntityPlayerMP ? (EntityPlayerMP) sender : null;
				// The new state is the inverse of the subject's current damage flag, so each call
				// toggles that player: a flag of false yields true. With no subject (an unknown
				// name, or a non-player sender without an argument), the shared static flag is
				// flipped instead.
				godModeEnabled = subject != null ? !subject.field_71075_bZ.field_75102_a : !godModeEnabled;

				// Sende Rückmeldung an den Absender
				if (godModeEnabled) {
					// The message reflects the computed state, before the game mode check decides
					// whether that state is actually applied.
					LangNetworkHandler.sendTranslationMessage(sender, "command.god.enabled", standardFarbe);
				} else {
					LangNetworkHandler.sendTranslationMessage(sender, "command.god.disabled", standardFarbe);
				}

				// Wenn ein Spieler angegeben wurde, wende den Modus auf diesen an
				if (cmd.length > 0) {
					// The name is looked up a second time. A null here means no online player has
					// that name, and the sender is told so after the enabled/disabled message.
					EntityPlayerMP targetPlayer = getPlayer(server, sender, cmd[0]);
					if (targetPlayer != null) {
						// Nur im Survival- oder Adventure-Modus anwenden
						if (isSurvivalOrAdventure(targetPlayer)) {
							// Creative and spectator players keep their flag unchanged.
							targetPlayer.field_71075_bZ.field_75102_a = godModeEnabled;
							targetPlayer.func_71016_p(); // Fähigkeiten an den Client senden
						}
					} else {
						LangNetworkHandler.sendTranslationMessage(sender, "command.god.player_not_found", errorFarbe, cmd[0]);
					}
				} else if (sender instanceof EntityPlayerMP) {
					// Wenn kein Spieler angegeben wurde und der Sender ein Spieler ist
					EntityPlayerMP player = (EntityPlayerMP) sender;
					if (isSurvivalOrAdventure(player)) {
						player.field_71075_bZ.field_75102_a = godModeEnabled;
						player.func_71016_p(); // Fähigkeiten an den Client senden
					}
				} else {
					// Reached only for a non-player sender with no argument; the static flag has
					// already been flipped above.
					LangNetworkHandler.sendTranslationMessage(sender, "command.god.only_players", errorFarbe);
				}
			}
		}

		private boolean isSurvivalOrAdventure(EntityPlayerMP player) {
			// The game mode is read from the player's interaction manager.
			GameType gameType = player.field_71134_c.func_73081_b();
			return gameType == GameType.SURVIVAL || gameType == GameType.ADVENTURE;
		}

		/**
		 * Returns null when no online player has exactly that name.
		 */
		private EntityPlayerMP getPlayer(MinecraftServer server, ICommandSender sender, String playerName) {
			// Suche den Spieler basierend auf dem gegebenen Namen
			return server.func_184103_al().func_152612_a(playerName);
		}
	}
}
