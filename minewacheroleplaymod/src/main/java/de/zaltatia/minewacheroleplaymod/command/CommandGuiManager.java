/*
 * Registers /gui (alias guimgr), which lets a player create, edit, delete or open named custom
 * GUIs kept in CustomGuiStorage. Create and edit send a builder packet to the player's client;
 * edit also includes the stored definition serialized as JSON. Delete removes the stored entry.
 * Open first streams every PNG in the texture folder as a manifest followed by numbered chunks,
 * then sends the definition in an open packet. Permission is checked inside execute rather than by
 * the command's permission method, so only create, edit and delete demand level 2.
 */
package de.zaltatia.minewacheroleplaymod.command;

import com.google.gson.Gson;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketOpenCustomGui;
import de.zaltatia.minewacheroleplaymod.network.PacketOpenGuiBuilder;
import de.zaltatia.minewacheroleplaymod.network.PacketTextureChunk;
import de.zaltatia.minewacheroleplaymod.network.PacketTextureManifest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * /gui create|delete|open|edit <name>
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandGuiManager extends ElementsMinewacheRolePlayMod.ModElement {
    public CommandGuiManager(ElementsMinewacheRolePlayMod instance) { super(instance, 9999); }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandGuiManager.Handler());
    }



    public static class Handler implements ICommand {
        @Override public String func_71517_b() { return "gui"; }
        @Override public String func_71518_a(ICommandSender s) { return "/gui create <name> | /gui delete <name> | /gui open <name> | /gui edit <name>"; }
        @Override public List<String> func_71514_a() { List<String> a=new ArrayList<>(); a.add("guimgr"); return a; }
        @Override public int compareTo(ICommand o) { return func_71517_b().compareTo(o.func_71517_b()); }
        /**
         * Always true, so every player reaches execute, where permission is enforced per
         * subcommand.
         */
        @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

        @Override public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            List<String> res=new ArrayList<>();
            // The first argument completes to the four subcommands, without filtering by what has
            // already been typed.
            if (args.length==1){ res.add("create"); res.add("delete"); res.add("open"); res.add("edit"); }
            // The second argument lists all stored GUI names for subcommands that need an existing
            // GUI. Create gets none, since its name is new.
            if (args.length==2 && ("delete".equalsIgnoreCase(args[0])||"open".equalsIgnoreCase(args[0])||"edit".equalsIgnoreCase(args[0]))) {
                res.addAll(CustomGuiStorage.listAll());
            }
            return res;
        }
        /**
         * No argument is treated as a player name.
         */
        @Override public boolean func_82358_a(String[] a, int i) { return false; }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // Non-player senders only get a message. This check comes before the cast to
            // EntityPlayerMP below.
            if (!(sender instanceof EntityPlayer)) { sender.func_145747_a(new TextComponentString("Must be a player.")); return; }
            // Fewer than two arguments print the usage in red; any arguments after the name are
            // ignored.
            if (args.length < 2) { sender.func_145747_a(new TextComponentString(TextFormatting.RED + func_71518_a(sender))); return; }
            String sub = args[0];
            String name = args[1];
            // Every player may open a GUI; creating, editing and deleting one need permission level 2.
            if (sub.matches("(?i)create|edit|delete") && !sender.func_70003_b(2, func_71517_b())) throw new CommandException("commands.generic.permission");

            // The name must be 1 to 32 letters, digits, underscores or dashes before it reaches
            // CustomGuiStorage. For example, 'shop_1' passes, while 'my gui' and '../x' do not.
            if (!name.matches("[a-zA-Z0-9_-]{1,32}")) { sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid name. Use alphanumerics, underscore, dash, max 32.")); return; }

            EntityPlayerMP player = (EntityPlayerMP) sender;
            if ("create".equalsIgnoreCase(sub)) {
                // Nothing is stored here; the builder packet carries only the name to the client.
                NetworkHandler.INSTANCE.sendTo(new PacketOpenGuiBuilder(name), player);
                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Opening GUI builder for '" + name + "'"));
            } else if ("edit".equalsIgnoreCase(sub)) {
                try {
                    // A null result means no stored GUI has that name. Any exception from loading
                    // or sending is caught below and reported with its message.
                    CustomGuiDef def = CustomGuiStorage.load(name);
                    if (def != null) {
                        String json = new Gson().toJson(def);
                        // The stored definition is sent as JSON together with the name.
                        NetworkHandler.INSTANCE.sendTo(new PacketOpenGuiBuilder(name, json), player);
                        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Editing GUI '" + name + "'"));
                    } else {
                        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "GUI '" + name + "' not found"));
                    }
                } catch (Exception e) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Error loading GUI: " + e.getMessage()));
                }
            } else if ("delete".equalsIgnoreCase(sub)) {
                // The boolean from delete chooses between the success and not-found messages.
                boolean ok = CustomGuiStorage.delete(name);
                sender.func_145747_a(new TextComponentString(ok? TextFormatting.GREEN + "Deleted '"+name+"'" : TextFormatting.RED + "GUI '"+name+"' not found"));
            } else if ("open".equalsIgnoreCase(sub)) {
                try {
                    CustomGuiDef def = CustomGuiStorage.load(name);
                    if (def != null) {
                        String json = new Gson().toJson(def);
                        // Textures are sent before the open packet, so they are queued ahead of
                        // it. If reading a texture throws, the catch below reports the error and
                        // the open packet is never sent.
                        sendTextures(player);
                        NetworkHandler.INSTANCE.sendTo(new PacketOpenCustomGui(name, json), player);
                    } else {
                        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "GUI '" + name + "' not found"));
                    }
                } catch (Exception e) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Error loading GUI: " + e.getMessage()));
                }
            } else {
                // Any other subcommand ends here after passing the name check. Because the
                // permission regex must match the whole word, a word like 'deleteX' skips that
                // check and lands on this usage message.
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + func_71518_a(sender)));
            }
        }

        /** The PNG names of the texture folder, then each file in 32 KB pieces, well under a packet's 1 MB. */
        private static void sendTextures(EntityPlayerMP player) throws IOException {
            File dir = CustomGuiStorage.getTextureDir();
            // The suffix match ignores case, so 'Logo.PNG' is included; files with other endings
            // are skipped.
            String[] names = dir.list((d, n) -> n.toLowerCase().endsWith(".png"));
            // File.list returns null when the folder is missing or cannot be read. In that case no
            // texture packets go out, but the caller still sends the open packet.
            if (names == null) return;
            // The manifest with every name goes out before any chunk.
            NetworkHandler.INSTANCE.sendTo(new PacketTextureManifest(Arrays.asList(names)), player);
            for (String n : names) {
                // Each file is read whole into memory before it is cut into pieces.
                byte[] all = Files.readAllBytes(new File(dir, n).toPath());
                int piece = 32768;
                // Ceiling division with a floor of one. For example, 70000 bytes gives (70000 +
                // 32767) / 32768 = 3 pieces, and an empty file still counts as one piece.
                int total = Math.max(1, (all.length + piece - 1) / piece);
                for (int i = 0; i < total; i++) {
                    // The last piece is cut at the end of the file. For 70000 bytes, piece 2
                    // covers offsets 65536 to 70000, which is 4464 bytes; an empty file sends a
                    // single empty piece.
                    NetworkHandler.INSTANCE.sendTo(new PacketTextureChunk(n, i, total, Arrays.copyOfRange(all, i * piece, Math.min(all.length, (i + 1) * piece))), player);
                }
            }
        }
    }
}
