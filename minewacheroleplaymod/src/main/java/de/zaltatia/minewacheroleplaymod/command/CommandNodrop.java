/*
 * Keeps a server-wide switch that, when on, stops players from tossing items, and a /nodrop
 * command with permission level 2 flips it. The switch is a static flag read from a text file when
 * the mod element is built and written back after each toggle, so it survives restarts. The same
 * constructor registers the instance on the Forge event bus so onItemToss receives toss events.
 * The command handler and the event handler share the flag through the outer class.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNodrop extends ElementsMinewacheRolePlayMod.ModElement {
   /**
    * A relative path, so the file is resolved against the process working directory.
    */
   private static final String CONFIG_FILE = "nodrop_config.txt";
   /**
    * Starts false and stays false if the file is missing or cannot be read.
    */
   private static boolean nodropEnabled = false;

   public CommandNodrop(ElementsMinewacheRolePlayMod instance) {
      super(instance, 398);
      MinecraftForge.EVENT_BUS.register(this);
      loadConfig();
   }

   /**
    * Overwrites the file with just "true" or "false". An IOException is printed, and the in-memory
    * flag keeps its new value anyway.
    */
   private static void saveConfig() {
      try {
         BufferedWriter writer = new BufferedWriter(new FileWriter(CONFIG_FILE));
         Throwable primary = null;

         // Closes the writer on every path, and a close error after a write error is added to that
         // error as suppressed, the same result as try-with-resources.
         try {
            writer.write(Boolean.toString(nodropEnabled));
         } catch (Throwable thrown) {
            primary = thrown;
            throw thrown;
         } finally {
            if (writer != null) {
               if (primary != null) {
                  try {
                     writer.close();
                  } catch (Throwable closeError) {
                     primary.addSuppressed(closeError);
                  }
               } else {
                  writer.close();
               }
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   private static void loadConfig() {
      File file = new File(CONFIG_FILE);
      if (file.exists()) {
         try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            Throwable primary = null;

            try {
               // Only the first line counts. Boolean.parseBoolean is true only for "true" in any
               // letter case, so an empty file (null line) or any other text turns the switch off.
               nodropEnabled = Boolean.parseBoolean(reader.readLine());
            } catch (Throwable thrown) {
               primary = thrown;
               throw thrown;
            } finally {
               if (reader != null) {
                  if (primary != null) {
                     try {
                        reader.close();
                     } catch (Throwable closeError) {
                        primary.addSuppressed(closeError);
                     }
                  } else {
                     reader.close();
                  }
               }
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandNodrop.CommandHandler());
   }

   @SubscribeEvent
   public void onItemToss(ItemTossEvent event) {
      // Acts only when the switch is on and the player's world flag field_72995_K is false.
      if (nodropEnabled && !event.getPlayer().field_70170_p.field_72995_K) {
         EntityPlayer player = event.getPlayer();
         // The tossed stack is offered back through func_191521_c first; only if that returns
         // false does func_71019_a receive it, and the toss is cancelled either way.
         if (!player.func_191521_c(event.getEntityItem().func_92059_d())) {
            player.func_71019_a(event.getEntityItem().func_92059_d(), false);
         }

         event.setCanceled(true);
         LangNetworkHandler.sendTranslationMessage(player, "message.nodrop.cannotdrop", Dateiverwaltung.error);
      }
   }

   public static class CommandHandler extends CommandBase {
      String standardFarbe = Dateiverwaltung.standard;
      String warningFarbe = Dateiverwaltung.warning;
      String errorFarbe = Dateiverwaltung.error;
      String successFarbe = Dateiverwaltung.success;

      @Override
      public String func_71517_b() {
         return "nodrop";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/nodrop";
      }

      public List<String> func_71514_a() {
         return new ArrayList();
      }

      public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
         return sender.func_70003_b(2, "sarosnewblocksmod.command.nodrop");
      }

      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
         // Each run flips the flag and saves at once; any arguments are ignored.
         CommandNodrop.nodropEnabled = !CommandNodrop.nodropEnabled;
         CommandNodrop.saveConfig();
         if (CommandNodrop.nodropEnabled) {
            LangNetworkHandler.sendTranslationMessage(sender, "message.nodrop.enabled", this.successFarbe);
         } else {
            LangNetworkHandler.sendTranslationMessage(sender, "message.nodrop.disabled", this.standardFarbe);
         }
      }
   }
}
