/*
 * Lifts an IP ban given either a dotted address or the name of a player who is online. Execution
 * first resolves the argument to an address string. It then asks the server's IP ban list whether
 * that address is banned, and only then rewrites banned-ips.json, dropping the first matching
 * object and also removing the address from the in-memory ban list. Results are reported to the
 * sender as translated messages. A missing argument or an unresolvable target also throws a
 * CommandException after its message is sent.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.UserListIPBans;
import net.minecraft.server.management.UserListIPBansEntry;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandUnbanIP extends ElementsMinewacheRolePlayMod.ModElement {

	public CommandUnbanIP(ElementsMinewacheRolePlayMod instance) {
		super(instance, 287);
	}

	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new UnbanIPCommandHandler());
	}

	public static class UnbanIPCommandHandler implements ICommand {

		@Override
		public int compareTo(ICommand c) {
			return func_71517_b().compareTo(c.func_71517_b());
		}

		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			// Access requires the sender to pass the level 2 check for this command's name.
			return sender.func_70003_b(2, func_71517_b());
		}

		public List<String> func_71514_a() {
			return Collections.singletonList("unbanip");
		}

		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			if (args.length == 1) {
				// Completion is offered only while the first argument is typed, filtered against
				// the list the server supplies; later positions get an empty list.
				return CommandBase.func_71530_a(args, server.func_71213_z());
			}
			return new ArrayList<>();
		}

		public boolean func_82358_a(String[] args, int index) {
			// Only argument position 0 is flagged; every other index returns false.
			return index == 0;
		}

		public String func_71517_b() {
			return "unbanip";
		}

		public String func_71518_a(ICommandSender sender) {
			return "/unbanip <IP-Adresse>";
		}

		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
			// An empty argument array sends the usage message and aborts; arguments after the
			// first are ignored.
			if (args.length < 1) {
				de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbanip.usage", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error);
				throw new CommandException("commands.unbanip.usage");
			}
			String target = args[0];

			// Hole die Liste der gebannten IPs
			UserListIPBans ipBans = server.func_184103_al().func_72363_f();
			String ip = null;
			if (target.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
				// Direkte IP
				ip = target;
			} else {
				// Spielername
				EntityPlayerMP player = server.func_184103_al().func_152612_a(target);
				// Only players currently online can be resolved, so an offline name leaves ip null
				// and ends in the not-found branch.
				if (player != null) {
					ip = player.func_71114_r();
				}
			}
			if (ip == null) {
				de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbanip.ip_not_found", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error, target);
				throw new CommandException("commands.unbanip.ip_not_found", target);
			}

			// Wrapping the string with port 0 gives the socket-address form that the ban lookup
			// takes.
			SocketAddress socketAddress = new java.net.InetSocketAddress(ip, 0);
			UserListIPBansEntry entry = ipBans.func_152709_b(socketAddress);
			// The file is touched only when the in-memory list reports a ban for this address;
			// otherwise the sender gets the not-banned message.
			if (entry != null) {
				// IP direkt aus banned-ips.json entfernen
				File bannedFile = new File(server.func_71209_f("banned-ips.json").getAbsolutePath());
				try (java.io.FileReader reader = new java.io.FileReader(bannedFile)) {
					// The whole file is parsed into memory before the writer below reopens it, so
					// overwriting the file cannot cut off the read.
					com.google.gson.JsonArray bannedList = new com.google.gson.JsonParser().parse(reader).getAsJsonArray();
					for (int i = 0; i < bannedList.size(); i++) {
						com.google.gson.JsonObject jsonObject = bannedList.get(i).getAsJsonObject();
						// Matching is exact string equality with the resolved address, and the
						// break means only the first matching object is removed.
						if (jsonObject.get("ip").getAsString().equals(ip)) {
							bannedList.remove(i);
							// Removing the address from the in-memory list as well keeps the
							// running server in step with the rewritten file.
							ipBans.func_152684_c(ip);
							de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbanip.success", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.standard, ip);
							break;
						}
					}
					com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
					// The array is written back pretty-printed even when no object matched.
					try (FileWriter writer = new FileWriter(bannedFile)) {
						gson.toJson(bannedList, writer);
					}
				} catch (IOException e) {
					// Read or write failures are logged and reported but not rethrown; by then the
					// in-memory removal may already have happened.
					e.printStackTrace();
					de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbanip.error", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error, ip);
				}
			} else {
				de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbanip.ip_not_banned", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error, ip);
			}
		}
	}
}
