/*
 * Adds /ooc, an out-of-character local chat. The sender's name, a coloured [OOC] tag and the
 * joined arguments are sent to each online player near the sender.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandOOC extends ElementsMinewacheRolePlayMod.ModElement {
   public CommandOOC(ElementsMinewacheRolePlayMod instance) {
      super(instance, 131);
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandOOC.CommandHandler());
   }

   public static class CommandHandler implements ICommand {
      @Override
      public int compareTo(ICommand c) {
         return this.func_71517_b().compareTo(c.func_71517_b());
      }

      /**
       * Open to every sender, with no aliases and no completions.
       */
      public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
         return true;
      }

      public List func_71514_a() {
         return new ArrayList();
      }

      public List func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
         return new ArrayList();
      }

      public boolean func_82358_a(String[] args, int index) {
         return true;
      }

      @Override
      public String func_71517_b() {
         return "ooc";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/ooc [<arguments>]";
      }

      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
         // With no arguments, only the usage line goes back to the sender, and no one else
         // receives anything.
         if (cmd.length > 0) {
            String playerName = sender.func_70005_c_();
            // The § codes are Minecraft formatting codes: §c red brackets, §6§l gold bold "OOC",
            // and §8 dark gray text. Example: a sender named N typing "/ooc bin gleich da" yields
            // "N [OOC]: bin gleich da".
            String message = playerName + " §c[§6§lOOC§c]: §8" + String.join(" ", cmd);
            BlockPos senderPos = sender.func_180425_c();

            for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
               // 400.0 is a squared distance, so only players in the sender's world within 20
               // blocks of the sender's block position see the message. A sending player is included.
               if (player.field_70170_p == sender.func_130014_f_() && player.func_70092_e(senderPos.func_177958_n(), senderPos.func_177956_o(), senderPos.func_177952_p()) <= 400.0) {
                  player.func_145747_a(new TextComponentString(message));
               }
            }
         } else {
            sender.func_145747_a(new TextComponentString("Usage: /ooc <message>"));
         }
      }
   }
}
