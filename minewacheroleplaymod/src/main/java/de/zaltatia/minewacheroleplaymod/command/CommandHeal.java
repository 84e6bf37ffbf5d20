/*
 * Registers /heal, which restores health to maximum and sets food and saturation to 20. It can
 * target the sender, a named online player, or everyone online via '*'. Each heal of a target
 * messages both the healed player and the sender. Only players may run it. Permission is declared
 * only through the permission method; execute does not check it again.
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
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandHeal extends ElementsMinewacheRolePlayMod.ModElement {

	public CommandHeal(ElementsMinewacheRolePlayMod instance) {
		super(instance, 272);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandHandler());
	}

	public static class CommandHandler implements ICommand {

		/**
		 * Permission node name that is checked together with level 2.
		 */
		private static final String PERMISSION = "sarosnewblocksmod.command.heal";

		@Override
		public int compareTo(ICommand c) {
			return func_71517_b().compareTo(c.func_71517_b());
		}

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			return sender.func_70003_b(2, PERMISSION);
		}

		@Override
		public List<String> func_71514_a() {
			return new ArrayList<>();
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			List<String> completions = new ArrayList<>();
			if (args.length == 1) {
				completions.addAll(CommandBase.func_71530_a(args, server.func_71213_z()));
				// '*' is offered after the matching names whatever has been typed; execute treats
				// it as heal-all.
				completions.add("*");
			}
			return completions;
		}

		@Override
		public boolean func_82358_a(String[] args, int index) {
			// Marks the first argument as a player name, although '*' is also accepted in that
			// position.
			return index == 0;
		}

		@Override
		public String func_71517_b() {
			return "heal";
		}

		@Override
		public String func_71518_a(ICommandSender sender) {
			return "/heal [<playername>]";
		}

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
			// Colours are read on every run, so changes to the Dateiverwaltung values apply
			// immediately.
			String successFarbe = Dateiverwaltung.success;
			String warningFarbe = Dateiverwaltung.warning;
			String errorFarbe = Dateiverwaltung.error;

			// Every form of the command requires a player sender, including targeted heals and
			// '*'; any other sender only gets the only_players message.
			if (sender instanceof EntityPlayerMP) {
				EntityPlayerMP player = (EntityPlayerMP) sender;

				// Zero arguments heal the sender, one argument heals a target or everyone, and
				// more than one prints the usage warning.
				if (cmd.length == 0) {
					// Heile den Spieler, der den Befehl ausgeführt hat
					player.func_70606_j(player.func_110138_aP());
					// Together with the health line above, these set the food level to 20 and
					// saturation to 20.0. The same three steps repeat in each heal branch, so any
					// change to the heal has to be made in all three places.
					player.func_71024_bL().func_75114_a(20);
					player.func_71024_bL().func_75119_b(20.0F);
					LangNetworkHandler.sendTranslationMessage(sender, "command.heal.self", successFarbe);
				} else if (cmd.length == 1) {
					// Only an exact, lone '*' heals everyone; any other value is treated as a
					// player name.
					if (cmd[0].equals("*")) {
						// Heile alle Spieler
						for (EntityPlayerMP targetPlayer : server.func_184103_al().func_181057_v()) {
							// The sender is online as well, so they are healed in this loop and
							// get their own 'by' message. For example, with 3 players online the
							// sender receives 3 target messages plus the final all message.
							targetPlayer.func_70606_j(targetPlayer.func_110138_aP());
							targetPlayer.func_71024_bL().func_75114_a(20);
							targetPlayer.func_71024_bL().func_75119_b(20.0F);
							LangNetworkHandler.sendTranslationMessage(targetPlayer, "command.heal.by", successFarbe, sender.func_70005_c_());
							LangNetworkHandler.sendTranslationMessage(sender, "command.heal.target", successFarbe, targetPlayer.func_70005_c_());
						}
						LangNetworkHandler.sendTranslationMessage(sender, "command.heal.all", successFarbe);
					} else {
						// Versuche, den Zielspieler zu finden
						EntityPlayerMP targetPlayer = server.func_184103_al().func_152612_a(cmd[0]);
						// targetPlayer is null when no online player has exactly that name.
						if (targetPlayer != null) {
							// Heile den gefundenen Spieler
							targetPlayer.func_70606_j(targetPlayer.func_110138_aP());
							targetPlayer.func_71024_bL().func_75114_a(20);
							targetPlayer.func_71024_bL().func_75119_b(20.0F);
							LangNetworkHandler.sendTranslationMessage(targetPlayer, "command.heal.by", successFarbe, sender.func_70005_c_());
							LangNetworkHandler.sendTranslationMessage(sender, "command.heal.target", successFarbe, targetPlayer.func_70005_c_());
						} else {
							// Der Spieler wurde nicht gefunden
							LangNetworkHandler.sendTranslationMessage(sender, "command.heal.not_found", errorFarbe, cmd[0]);
						}
					}
				} else {
					// Ungültiger Befehl
					LangNetworkHandler.sendTranslationMessage(sender, "command.heal.usage", warningFarbe);
				}
			} else {
				// Der Befehl kann nur von einem Spieler ausgeführt werden
				LangNetworkHandler.sendTranslationMessage(sender, "command.heal.only_players", errorFarbe);
			}
		}
	}
}
