/*
 * Registers /head, which gives the player running it a player skull tagged with a SkullOwner name.
 * With no argument that name is the player's own; otherwise it is the first argument exactly as
 * typed. The command builds on CommandBase, using its sender-to-player conversion and its
 * online-name completion, and it requires permission level 2.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandHead extends ElementsMinewacheRolePlayMod.ModElement {

	private static final String successFarbe = Dateiverwaltung.success;
	private static final String errorFarbe = Dateiverwaltung.error;

	public CommandHead(ElementsMinewacheRolePlayMod instance) {
		super(instance, 262);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandHead.CustomCommand());
	}


	public static class CustomCommand extends CommandBase {

		@Override
		public String func_71517_b() {
			return "head";
		}

		@Override
		public String func_71518_a(ICommandSender sender) {
			return "/head [<playername>]";
		}

		@Override
		public List<String> func_71514_a() {
			return Collections.emptyList();
		}

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
			// Throws a CommandException when the sender is not a player, which ends the command
			// before any item is made.
			EntityPlayer player = func_71521_c(sender);

			ItemStack skull = new ItemStack(Items.field_151144_bL, 1, 3); // 3 steht für den Schädel eines Spielers
			NBTTagCompound nbt = new NBTTagCompound();

			// With no argument the sender's own name is used. Otherwise args[0] is taken
			// unchecked, so any name, online or not, is accepted, and further arguments are
			// ignored.
			if (args.length == 0) {
				// Eigener Kopf
				nbt.func_74778_a("SkullOwner", player.func_70005_c_());
				// The confirmation is sent before the skull is added to the inventory.
				LangNetworkHandler.sendTranslationMessage(sender, "command.head.self", Dateiverwaltung.standard, player.func_70005_c_());
			} else {
				// Kopf eines anderen Spielers
				nbt.func_74778_a("SkullOwner", args[0]);
				LangNetworkHandler.sendTranslationMessage(sender, "command.head.other", Dateiverwaltung.standard, args[0]);
			}

			// The tag is attached only after one of the branches has filled in SkullOwner.
			skull.func_77982_d(nbt);
			// The skull goes to the sender's inventory in every case, including when another
			// player's head is requested.
			player.field_71071_by.func_70441_a(skull);
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
			if (args.length == 1) {
				// Completes the first argument against online player names, although execute
				// accepts names of offline players too.
				return func_71530_a(args, server.func_71213_z());
			}
			return Collections.emptyList();
		}

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
			// Requires permission level 2 under the given node name.
			return sender.func_70003_b(2, "sarosnewblocksmod.command.head");
		}
	}
}
