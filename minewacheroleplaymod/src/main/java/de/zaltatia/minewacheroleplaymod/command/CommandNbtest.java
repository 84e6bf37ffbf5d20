/*
 * Adds a /nbttest command that appends a text entry to the NBT of the item the sending player
 * holds. Each call stores the first argument under a numbered key and raises a counter kept in the
 * same tag; senders that are not players get no reply at all.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNbtest extends ElementsMinewacheRolePlayMod.ModElement {
   public CommandNbtest(ElementsMinewacheRolePlayMod instance) {
      super(instance, 281);
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandNbtest.CommandHandler());
   }

   public static class CommandHandler extends CommandBase {
      @Override
      public String func_71517_b() {
         return "nbttest";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/nbttest <text>";
      }

      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
         if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP)sender;
            ItemStack heldItem = player.func_184614_ca();
            if (!heldItem.func_190926_b()) {
               NBTTagCompound itemNBT = heldItem.func_77978_p();
               if (itemNBT == null) {
                  itemNBT = new NBTTagCompound();
               }

               // Only the first argument is kept: "/nbttest hello world" stores "hello", and no
               // argument stores an empty string.
               String text = args.length > 0 ? args[0] : "";
               // The counter lives under "id" in the item's own tag. If it holds 2, this call
               // writes text_3 and sets id to 3; a tag without id starts at text_1.
               int id = itemNBT.func_74762_e("id") + 1;
               itemNBT.func_74778_a("text_" + id, text);
               itemNBT.func_74768_a("id", id);
               heldItem.func_77982_d(itemNBT);
               player.func_145747_a(new TextComponentString(Dateiverwaltung.success + "NBT tag added to the item."));
            } else {
               player.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Hold an item in your hand to use this command."));
            }
         }
      }
   }
}
