/*
 * Toggles a per-player "vanished" flag stored in the entity's custom data. Each toggle is matched
 * by a cpm setskin command issued with the server as sender: a fixed skin is set when the flag
 * turns on and reset when it turns off. Only player senders are handled; any other sender makes
 * the command do nothing. With no argument the sender toggles itself, while naming a player
 * requires the level 2 check and toggles that player's own flag. Turning on uses the standard
 * message style and turning off the warning style, for self and for others alike.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * Command: Vanish
 * Allows a player to toggle vanish (via a CPM skin).
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandVanish extends ElementsMinewacheRolePlayMod.ModElement {
    public CommandVanish(ElementsMinewacheRolePlayMod instance) {
        super(instance, 330);
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandHandler());
    }

    public static class CommandHandler extends CommandBase {
        @Override
        public String func_71517_b() {
            return "vanish";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return new TextComponentTranslation("command.vanish.usage").func_150254_d();
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            if (args.length == 1) {
                // Only the first argument is completed, against the names in the server's player
                // list.
                return getListOfPlayerUsernames(server, args[0]);
            }
            return Collections.emptyList();
        }

        private List<String> getListOfPlayerUsernames(MinecraftServer server, String input) {
            // The single input is wrapped in a one-element array so the base class can match it as
            // the last word.
            return func_71530_a(new String[] {input}, server.func_184103_al().func_72369_d());
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // Non-player senders fall through silently, with no message and no exception.
            if (sender instanceof EntityPlayerMP) {                
                EntityPlayerMP player = (EntityPlayerMP) sender;
                NBTTagCompound playerData = player.getEntityData();
                boolean vanished = playerData.func_74767_n("vanished");
                // An argument made of empty text counts as no argument and toggles the sender.
                if (args.length > 0 && !args[0].isEmpty()) {
                    // Every player may vanish; vanishing another player needs permission level 2.
                    if (!sender.func_70003_b(2, func_71517_b())) {
                        // Throwing here stops before any flag or skin change.
                        throw new CommandException("commands.generic.permission");
                    }
                    String playerName = args[0];
                    toggleVanishForPlayer(server, sender, playerName, playerData);
                    return;
                } else {
                    // An absent key reads as false, so a player's first use turns vanish on.
                    vanished = !vanished;
                    playerData.func_74757_a("vanished", vanished);
                    if (vanished) {
                        // The skin command runs with the server as its sender, built from the
                        // player's name and the fixed skin string.
                        server.func_71187_D().func_71556_a(server, "cpm setskin -f " + player.func_70005_c_() + " UwsBAQMKAAEBAAgCCQEAAAAAADA=");
                        de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vanish.now_invisible", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.standard);
                    } else {
                        // Turning vanish off sends the -r form with only the name.
                        server.func_71187_D().func_71556_a(server, "cpm setskin -r " + player.func_70005_c_());
                        de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vanish.now_visible", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.warning);
                    }
                }
            }
        }

        /**
         * Toggles the named player's flag on its own, apart from the sender's; an unknown or
         * offline name returns without any message.
         */
        private void toggleVanishForPlayer(MinecraftServer server, ICommandSender sender, String playerName, NBTTagCompound playerData) {
            EntityPlayerMP target = server.func_184103_al().func_152612_a(playerName);
            if (target == null) {
                return;
            }
            // Both parameters are replaced: the name with the one the found player reports, and
            // the data with the target's own compound, so the sender's data passed in is never
            // changed.
            playerName = target.func_70005_c_();
            playerData = target.getEntityData();
            boolean vanished = !playerData.func_74767_n("vanished");
            playerData.func_74757_a("vanished", vanished);
            if (vanished) {
                server.func_71187_D().func_71556_a(server, "cpm setskin -f " + playerName + " UwsBAQMKAAEBAAgCCQEAAAAAADA=");
            	de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vanish.success_for_player", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.standard, playerName);
            } else {
                server.func_71187_D().func_71556_a(server, "cpm setskin -r " + playerName);
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vanish.reset_for_player", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.warning, playerName);
            }
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            // Every sender passes this gate; the level 2 check for targeting another player
            // happens during execution.
            return true;
        }
    }
}
