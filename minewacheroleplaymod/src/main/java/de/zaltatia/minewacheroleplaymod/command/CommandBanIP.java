/*
 * Registers a banip command that bans the IP address of an online player and disconnects them. The
 * handler implements ICommand directly, so ordering, aliases, permission, tab completion and the
 * username position are all written out here. Execution looks the name up among online players,
 * adds their current address to the server's IP ban list, and then kicks the connection with a
 * message.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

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
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandBanIP extends ElementsMinewacheRolePlayMod.ModElement {
    public CommandBanIP(ElementsMinewacheRolePlayMod instance) {
        super(instance, 286);
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new BanIPCommandHandler());
    }

    public static class BanIPCommandHandler implements ICommand {
        String errorFarbe = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;

        @Override
        public int compareTo(ICommand icommand) {
            // Commands are ordered by their names alone, using String ordering.
            return func_71517_b().compareTo(icommand.func_71517_b());
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            // The command's own name serves as the permission node, checked at level 2.
            return sender.func_70003_b(2, func_71517_b());  // Berechtigungsstufe 2 für OPs
        }

        @Override
        public List<String> func_71514_a() {
            // The alias equals the command name, so it adds no second way to call the command.
            return Collections.singletonList("banip");  // Alias für /banip
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            // Only the first argument is completed, from the names of players currently online.
            return args.length == 1 ? CommandBase.func_71530_a(args, server.func_71213_z()) : new ArrayList<>();
        }

        @Override
        public boolean func_82358_a(String[] args, int index) {
            return index == 0;  // Das erste Argument ist ein Spielername
        }

        @Override
        public String func_71517_b() {
            return "banip";  // Name des Befehls
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/banip <Spieler>";  // Verwendung des Befehls
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // Each failure sends the translated message to the sender and also throws a
            // CommandException whose text is the key resolved on the server, so the sender can see
            // two messages.
            if (args.length < 1) {
                LangNetworkHandler.sendTranslationMessage(sender,"message.banip.usage", errorFarbe );
                throw new CommandException(new TextComponentTranslation("message.banip.usage").func_150260_c());
            }

            // Only online players are found. An offline name ends in notfound, because the address
            // is read from the live connection.
            EntityPlayerMP player = server.func_184103_al().func_152612_a(args[0]);  // Suche Spieler
            if (player == null) {
                LangNetworkHandler.sendTranslationMessage(sender,"message.banip.notfound", errorFarbe );
                throw new CommandException(new TextComponentTranslation("message.banip.notfound").func_150260_c());
            }

            String ip = player.func_71114_r();  // IP-Adresse des Spielers
            UserListIPBans ipBans = server.func_184103_al().func_72363_f();  // IP-Bans-Liste
            // The entry is built from the address alone, so it covers every player connecting from
            // that address, not just this one.
            ipBans.func_152687_a(new UserListIPBansEntry(ip));  // IP hinzufügen zur Ban-Liste

            LangNetworkHandler.sendTranslationMessage(sender,"message.banip.kicked", errorFarbe );
            // The disconnect text is errorFarbe prefixed to the translated string, built on the
            // server before it is sent.
            player.field_71135_a.func_194028_b(new TextComponentString(errorFarbe +
                    new TextComponentTranslation("message.banip.kicked").func_150260_c()));
        }
    }
}
