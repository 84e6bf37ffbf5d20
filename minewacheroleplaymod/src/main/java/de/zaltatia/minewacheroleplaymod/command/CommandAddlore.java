/*
 * Registers an /addlore server command that appends one line to the lore of the item in the
 * sending player's main hand. The handler copies the item's existing Lore string list and converts
 * & to § in the new line. It rejects the line if an identical one already exists. Otherwise it
 * writes the whole list back under display/Lore, creating the tag and display compounds when they
 * are absent. Results go to the sender through LangNetworkHandler translation keys, and a sender
 * that is not a player gets neither a change nor a message.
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
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandAddlore extends ElementsMinewacheRolePlayMod.ModElement {
	public CommandAddlore(ElementsMinewacheRolePlayMod instance) {
		super(instance, 277);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandHandler());
	}

	public static class CommandHandler extends CommandBase {
		String standardFarbe = Dateiverwaltung.standard;
		String warningFarbe = Dateiverwaltung.warning;
		String errorFarbe = Dateiverwaltung.error;
		String successFarbe = Dateiverwaltung.success;
		String playernameFarbe = Dateiverwaltung.playername;
		String sendernameFarbe = Dateiverwaltung.sendername;

		@Override
		public String func_71517_b() {
			return "addlore";
		}

		@Override
		public String func_71518_a(ICommandSender sender) {
			return "/addlore [Lore]";
		}

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
			// Only args[0] becomes the lore line, so /addlore &aOld Sword stores just §aOld. With
			// no argument at all, the usage text is thrown as a CommandException.
			if (args.length < 1) {
				throw new CommandException(func_71518_a(sender), new Object[0]);
			}

			if (sender instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer) sender;
				ItemStack heldItem = player.func_184614_ca();

				if (!heldItem.func_190926_b()) {
					List<String> lore = new ArrayList<>();
					if (heldItem.func_77942_o()) {
						if (heldItem.func_77978_p().func_74764_b("display")) {
							// Tag type 8 selects string entries, so only string elements of Lore
							// are copied. The copy matters because the write below replaces the
							// whole Lore tag with this list plus the new line.
							NBTTagList loreTag = heldItem.func_77978_p().func_74775_l("display").func_150295_c("Lore", 8);
							for (int i = 0; i < loreTag.func_74745_c(); i++) {
								lore.add(loreTag.func_150307_f(i));
							}
						}
					}

					// The check compares the line as it will be stored, after the & to § replacement,
					// against the stored lines; on an exact match nothing is written.
					String newLoreLine = args[0].replace("&", "§");
					if (lore.contains(newLoreLine)) {
						LangNetworkHandler.sendTranslationMessage(sender, "message.addlore.duplicate", errorFarbe);
					} else {
						lore.add(newLoreLine);
						NBTTagList loreTag = new NBTTagList();
						for (String line : lore) {
							loreTag.func_74742_a(new NBTTagString(line));
						}
						// The tag compound and then the display compound must exist before display
						// is looked up to set Lore. On an item with no NBT, both are created empty
						// first.
						if (!heldItem.func_77942_o()) {
							heldItem.func_77982_d(new NBTTagCompound());
						}
						if (!heldItem.func_77978_p().func_74764_b("display")) {
							heldItem.func_77978_p().func_74782_a("display", new NBTTagCompound());
						}
						heldItem.func_77978_p().func_74775_l("display").func_74782_a("Lore", loreTag);
						LangNetworkHandler.sendTranslationMessage(sender, "message.addlore.success", standardFarbe);
					}
				} else {
					LangNetworkHandler.sendTranslationMessage(sender, "message.addlore.noitem", errorFarbe);
				}
			}
		}

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			return sender.func_70003_b(2, "minewache.command.itemlore");
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			if (args.length == 1) {
				// Completion is matched against an empty list, so no suggestions are offered and
				// the lore stays free text.
				return func_175762_a(args, Collections.emptyList());
			}
			return Collections.emptyList();
		}
	}
}
