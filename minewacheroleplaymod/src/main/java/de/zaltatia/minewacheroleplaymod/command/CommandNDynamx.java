/*
 * Registers a player-only /ndynamx chat command. The command looks up an entity near the player
 * and, if that entity's saved NBT holds a "vehicleName" string, shows the value as a clickable
 * chat line. The constructor passes 287 to the mod element base, and serverLoad registers the
 * nested handler when the server starts. The handler's execute method does all the work; every
 * sender passes the permission check, and the handler offers no aliases or completions.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNDynamx extends ElementsMinewacheRolePlayMod.ModElement {
   public CommandNDynamx(ElementsMinewacheRolePlayMod instance) {
      super(instance, 287);
   }

   public static void copyToClipboard(String text) {
      StringSelection selection = new StringSelection(text);
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(selection, null);
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandNDynamx.CommandHandler());
   }

   /**
    * Command object handed to the server. compareTo orders commands by the name from func_71517_b,
    * so two handlers with the same name compare as equal.
    */
   public static class CommandHandler implements ICommand {
      @Override
      public int compareTo(ICommand c) {
         return this.func_71517_b().compareTo(c.func_71517_b());
      }

      public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
         return true;
      }

      public List<String> func_71514_a() {
         return new ArrayList();
      }

      public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
         return new ArrayList();
      }

      public boolean func_82358_a(String[] args, int index) {
         return true;
      }

      @Override
      public String func_71517_b() {
         return "ndynamx";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/ndynamx";
      }

      /**
       * Non-players are refused with a CommandException before any lookup. For a player, the
       * search box is the player's box with 10.0 given for each axis, and the player itself is
       * passed in as well; if no entity comes back, a warning is sent instead.
       */
      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
         if (!(sender instanceof EntityPlayer)) {
            throw new CommandException(Dateiverwaltung.warning + "This command can only be run by a player.", new Object[0]);
         } else {
            EntityPlayer player = (EntityPlayer)sender;
            Entity closestEntity = player.field_70170_p.func_72857_a(Entity.class, player.func_174813_aQ().func_72314_b(10.0, 10.0, 10.0), player);
            if (closestEntity != null) {
               // The entity is written into a fresh compound, so the key check below reads its
               // saved NBT form rather than a live field.
               NBTTagCompound entityNBT = closestEntity.func_189511_e(new NBTTagCompound());
               if (!entityNBT.func_74764_b("vehicleName")) {
                  sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Closest entity does not have a VehicleName."));
               } else {
                  String vehicleName = entityNBT.func_74779_i("vehicleName");
                  TextComponentString message = new TextComponentString(
                     Dateiverwaltung.standard + "Click to copy VehicleName of closest entity: " + Dateiverwaltung.playername + vehicleName
                  );
                  // SUGGEST_COMMAND puts the vehicle name into the clicking player's chat input
                  // instead of running it, which matches the hover text set next.
                  message.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, vehicleName));
                  message.func_150256_b()
                     .func_150209_a(new HoverEvent(net.minecraft.util.text.event.HoverEvent.Action.SHOW_TEXT, new TextComponentString("Click to copy to chat")));
                  sender.func_145747_a(message);
               }
            } else {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "No entities found nearby."));
            }
         }
      }
   }
}
