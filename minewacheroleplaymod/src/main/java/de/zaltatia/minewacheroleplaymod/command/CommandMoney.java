/*
 * Registers a `money` server command that tells the calling player their balance. The constructor
 * puts a fresh `EcoGlobal` into a static field, `serverLoad` registers a `CommandHandler`, and the
 * handler's execute method reads that shared field. Execution stops early with a translated
 * message unless MySQL use is enabled and the sender is a player. The balance is formatted to two
 * decimals and sent as a translated message. Any exception along the way is logged and answered
 * with a generic error message.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.economy.EcoGlobal;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Nonnull;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandMoney extends ElementsMinewacheRolePlayMod.ModElement {
	private static final Logger LOGGER = Logger.getLogger(CommandMoney.class.getName());
	/**
	 * Static so the nested static handler can reach it without a reference to the element; each
	 * new `CommandMoney` replaces it.
	 */
	private static EcoGlobal economyManager;

	public CommandMoney(ElementsMinewacheRolePlayMod instance) {
		super(instance, 93);
		economyManager = new EcoGlobal(instance);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandMoney.CommandHandler());
	}

	public static class CommandHandler implements ICommand {
		// Konstanten als private final
		private static final String STANDARD_COLOR = Dateiverwaltung.standard;
		private static final String WARNING_COLOR = Dateiverwaltung.warning;
		private static final String ERROR_COLOR = Dateiverwaltung.error;
		private static final String SUCCESS_COLOR = Dateiverwaltung.success;
		private static final String PLAYERNAME_COLOR = Dateiverwaltung.playername;
		private static final String SENDERNAME_COLOR = Dateiverwaltung.sendername;

		/**
		 * Orders commands alphabetically by the name string returned below.
		 */
		public int compareTo(@Nonnull ICommand other) {
			return this.func_71517_b().compareTo(other.func_71517_b());
		}

		/**
		 * Grants use to every sender on every server; the only gating is inside the execute
		 * method.
		 */
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			return true;
		}

		@Nonnull
		public List<String> func_71514_a() {
			return Collections.emptyList();
		}

		@Nonnull
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			return Collections.emptyList();
		}

		/**
		 * Reports true for every argument index, whatever the arguments are.
		 */
		public boolean func_82358_a(String[] args, int index) {
			return true;
		}

		@Override
		public String func_71517_b() {
			return "money";
		}

		public String func_71518_a(ICommandSender sender) {
			return "/money [<arguments>]";
		}

		/**
		 * The MySQL check comes before the player check, so a console sender gets the MySQL
		 * warning rather than the player-only error while MySQL is off.
		 */
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
			try {
				// Wenn MySQL nicht verfügbar ist, können wir keine Balancen anzeigen
				if (!Dateiverwaltung.useMySQL) {
					LangNetworkHandler.sendTranslationMessage(sender, "command.money.mysql_not_connected", WARNING_COLOR);
					return;
				}

				if (!(sender instanceof EntityPlayer)) {
					LangNetworkHandler.sendTranslationMessage(sender, "command.money.player_only", ERROR_COLOR);
					return;
				}

				EntityPlayer player = (EntityPlayer) sender;
				String playerName = player.func_70005_c_();
				LOGGER.fine("Processing money command for player: " + playerName);

				// Benutze EconomyManager direkt
				double balance = economyManager.getBalance(player);
				// Two decimals with the default locale, so 1234.5 becomes "1234.50" and 3 becomes
				// "3.00"; the separator follows that locale.
				String formattedBalance = String.format("%.2f", balance);

				// Sende die übersetzte Nachricht
				LangNetworkHandler.sendTranslationMessage(player,
						"command.money.balance",
						STANDARD_COLOR,
						SUCCESS_COLOR + formattedBalance);

				LOGGER.fine("Sent balance " + formattedBalance + " to player: " + playerName);
			} catch (Exception e) {
				LOGGER.severe("Error executing money command: " + e.getMessage());
				LangNetworkHandler.sendTranslationMessage(sender, "command.money.error", ERROR_COLOR);
			}
		}
	}
}
