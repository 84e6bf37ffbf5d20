/*
 * Marks the item in a player's hand as unbreakable by setting a boolean in the stack's tag
 * compound. With no argument the sending player is the target. With an argument, an online player
 * of that name is looked up, and any further arguments are ignored. Each failure path (a
 * non-player sender without an argument, an unknown name, an empty hand) sends a translated error
 * and returns without throwing. A static case-insensitive prefix-matching helper sits alongside
 * the handler.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandUnbreakable extends ElementsMinewacheRolePlayMod.ModElement {
	

	public CommandUnbreakable(ElementsMinewacheRolePlayMod instance) {
        super(instance, 292);
    }
    

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandHandler());
    }

    public static class CommandHandler implements ICommand {

        @Nullable
        public static List<String> getListOfStringsMatchingLastWord(String[] args, String... possibilities) {
            // Only the last argument is matched, so args must hold at least one element; an empty
            // array fails here.
            String lastWord = args[args.length - 1];
            List<String> matches = new ArrayList<>();
            for (String possibility : possibilities) {
                if (doesStringStartWith(lastWord, possibility)) {
                    matches.add(possibility);
                }
            }
            return matches;
        }

        private static boolean doesStringStartWith(String base, String start) {
            // Checks, ignoring case, whether the candidate begins with the typed text: base "st"
            // matches "Steve", an empty base matches every candidate, and a typed word longer than
            // the candidate never matches.
            return start.regionMatches(true, 0, base, 0, base.length());
        }

        @Override
        public int compareTo(ICommand c) {
            return func_71517_b().compareTo(c.func_71517_b());
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            return true; // Jeder darf den Befehl ausführen
        }

        @Override
        public List<String> func_71514_a() {
            return Collections.singletonList("unbreakable");
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            if (args.length == 1) {
                // Only the first argument is completed, from the list the server supplies; later
                // positions get an empty list.
                return CommandBase.func_71530_a(args, server.func_71213_z());
            }
            return new ArrayList<>();
        }

        @Override
        public boolean func_82358_a(String[] args, int index) {
            return index == 0;
        }

        @Override
        public String func_71517_b() {
            return "unbreakable";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            // The usage text comes from resolving the translation key into a string on the server
            // side.
            return new TextComponentTranslation("command.unbreakable.usage").func_150254_d();
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            EntityPlayerMP targetPlayer;
            if (args.length == 0 ) { 
                // Without an argument the sender is the target, which works only for a player; any
                // other sender gets an error.
                if (!(sender instanceof EntityPlayerMP)) {
                    de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbreakable.not_a_player", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error);
                    return;
                }
                targetPlayer = (EntityPlayerMP) sender; //  Selfreference
            } else { // Jemand anderes
                // Lookup covers only players currently online; a null result ends the command with
                // the not-found message.
                targetPlayer = getPlayer(server, sender, args[0]);
                if (targetPlayer == null) {
                    de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbreakable.player_not_found", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error);
                    return;
                }
            }



            ItemStack heldItem = targetPlayer.func_184614_ca();
            // A null stack and an empty stack both count as no item, and the resulting message
            // names the target.
            if (heldItem != null && !heldItem.func_190926_b()) {
                NBTTagCompound itemTag = heldItem.func_77978_p();
                // A stack without a tag first gets a fresh compound attached, so the flag set
                // below lands on a compound the stack holds.
                if (itemTag == null) {
                    itemTag = new NBTTagCompound();
                    heldItem.func_77982_d(itemTag);
                }
                itemTag.func_74757_a("Unbreakable", true); // Setzt das Item auf "unbreakable"
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbreakable.standard", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.standard, targetPlayer.func_70005_c_());
            } else {
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.unbreakable.no_item", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error, targetPlayer.func_70005_c_());
            }
        }

        private EntityPlayerMP getPlayer(MinecraftServer server, ICommandSender sender, String playerName) {
            return server.func_184103_al().func_152612_a(playerName);
        }
    }
}
