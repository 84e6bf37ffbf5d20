/*
 * Provides /night, which needs permission level 2 with the node "minewache.command.night" and
 * takes no arguments. It sets the time of the world at index 0 to 13000. Replies go through
 * LangNetworkHandler as translation keys with a colour prefix from Dateiverwaltung, and the usage
 * text is built from the "command.night.usage" key.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNight extends ElementsMinewacheRolePlayMod.ModElement {
   public CommandNight(ElementsMinewacheRolePlayMod instance) {
      super(instance, 264);
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandNight.CommandHandler());
   }

   public static class CommandHandler implements ICommand {
      private final String standardFarbe = Dateiverwaltung.standard;
      private final String warningFarbe = Dateiverwaltung.warning;

      @Override
      public int compareTo(ICommand c) {
         return this.func_71517_b().compareTo(c.func_71517_b());
      }

      public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
         return sender.func_70003_b(2, "minewache.command.night");
      }

      public List<String> func_71514_a() {
         return new ArrayList();
      }

      public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
         return new ArrayList();
      }

      public boolean func_82358_a(String[] args, int index) {
         return false;
      }

      @Override
      public String func_71517_b() {
         return "night";
      }

      public String func_71518_a(ICommandSender sender) {
         return new TextComponentTranslation("command.night.usage", new Object[0]).func_150260_c();
      }

      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
         // Any argument at all aborts with the argument_error message and leaves the time
         // untouched.
         if (cmd.length > 0) {
            LangNetworkHandler.sendTranslationMessage(sender, "message.night.argument_error", Dateiverwaltung.warning);
         } else {
            // Only the world at index 0 is given the value, and 13000 is set as an absolute time,
            // not added to the current one.
            server.func_71218_a(0).func_72877_b(13000L);
            LangNetworkHandler.sendTranslationMessage(sender, "message.night.success", Dateiverwaltung.standard);
         }
      }
   }
}
