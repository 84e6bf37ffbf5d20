/*
 * Turns blocks into command triggers driven by text files named x_y_z.txt in
 * config/minewache/mw-click-commands. A right or left click is matched against the file's second
 * line (containing R or L); a match cancels the normal interaction, and on the server the third
 * line is run as a command with {player} replaced by the clicker's name. The command is sent as
 * the server for type S and as the player otherwise. Breaking a block that has a file deletes the
 * file and tells the breaker whether that worked. Every handler reads the file from disk again on
 * each event.
 */
package de.zaltatia.minewacheroleplaymod.listener;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ClickBlockListener extends ElementsMinewacheRolePlayMod.ModElement {
	public ClickBlockListener(ElementsMinewacheRolePlayMod instance) {
		super(instance, 229);
	}

	@Override
	public void initElements() {

	}

	@Override
	public void init(FMLInitializationEvent event) {
		// Registered on the Forge bus in init, so none of the handlers fire before that phase.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		BlockPos pos = event.getPos();
		EntityPlayer player = event.getEntityPlayer();
		// Cancelling happens on both sides and for both hands whenever the file marks R, so the
		// block never gets its usual right-click use.
		if (checkFileForCoordinate(pos, "R")) {
			event.setCanceled(true);
			// The event comes for each hand and on both sides; the command runs once, for the main hand on the server.
			if (event.getHand() == EnumHand.MAIN_HAND && !player.field_70170_p.field_72995_K) executeCommandFromTextFile(player, pos);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		BlockPos pos = event.getPos();
		EntityPlayer player = event.getEntityPlayer();
		if (checkFileForCoordinate(pos, "L")) {
			// When player.func_70093_af() is true the event is left alone, so the block reacts
			// normally and no command runs.
			if (!player.func_70093_af()) {
				event.setCanceled(true);
				// Unlike the right-click handler, there is no hand check here.
				if (!player.field_70170_p.field_72995_K) executeCommandFromTextFile(player, pos);
			}

		}
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		BlockPos pos = event.getPos();
		EntityPlayer player = event.getPlayer();
		// The path must match the one built in the other two methods. This fires for any broken
		// block but acts only when a file exists for that position.
		File file = new File("config/minewache/mw-click-commands/" + pos.func_177958_n() + "_" + pos.func_177956_o() + "_" + pos.func_177952_p() + ".txt");

		if (file.exists()) {
			if (file.delete()) {
				player.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Die Konfigurationsdatei wurde gel\u00f6scht."));
			} else {
				player.func_145747_a(new TextComponentString(Dateiverwaltung.error + "Fehler beim L\u00f6schen der Konfigurationsdatei."));
			}
		}
	}

	/**
	 * True if the click line (the second line) contains checkString. A missing file or a read error
	 * gives false.
	 */
	private boolean checkFileForCoordinate(BlockPos pos, String checkString) {
		File file = new File("config/minewache/mw-click-commands/" + pos.func_177958_n() + "_" + pos.func_177956_o() + "_" + pos.func_177952_p() + ".txt");

		if (file.exists()) {
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				reader.readLine();
				String line = reader.readLine();
				return line != null && line.contains(checkString);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	private void executeCommandFromTextFile(EntityPlayer player, BlockPos pos) {
		File file = new File("config/minewache/mw-click-commands/" + pos.func_177958_n() + "_" + pos.func_177956_o() + "_" + pos.func_177952_p() + ".txt");

		if (file.exists()) {
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

				// Line 1: sender type, line 2: unused here, line 3: command
				String actionType = reader.readLine();

				reader.readLine();
				String commandLine = reader.readLine();

				String playerName = player.func_70005_c_();
				// Every occurrence of {player} is replaced: 'give {player} bread' clicked by
				// PlayerOne becomes 'give PlayerOne bread'. A missing third line leaves command
				// null, so nothing runs.
				String command = commandLine != null ? commandLine.replace("{player}", playerName) : null;

				if (command != null && !command.isEmpty()) {
					MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
					if (server != null) {
						ICommandSender sender;

						if (actionType.equals("P")) {
							sender = player;
						} else if (actionType.equals("S")) {
							sender = server;
						} else if (actionType.equals("I")) {
							sender = player;
						} else {
							sender = player;
						}

						server.func_71187_D().func_71556_a(sender, command);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
