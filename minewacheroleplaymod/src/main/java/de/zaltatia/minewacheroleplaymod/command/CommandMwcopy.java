/*
 * Provides `/mwcopy`, which lets players named in `config/greenlist.protected` save a cuboid of
 * blocks, tile-entity data and entities to a text file in the world's `mwcopydata` folder. It also
 * replays such a file into the world, downloads text files from a fixed repository archive, and
 * deletes saved files in two steps. Execution checks that the sender is a player, scans the
 * allow-list and validates the arguments before dispatching to one helper per subcommand. Saved
 * files hold one `name x y z value` line per block, followed directly by an `NBT:` line when that
 * block has a tile entity, then `ENTITY:` lines. Paste relies on this order. The only state shared
 * across calls is the static map of pending deletions keyed by player UUID.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandMwcopy extends ElementsMinewacheRolePlayMod.ModElement {
   public CommandMwcopy(ElementsMinewacheRolePlayMod instance) {
      super(instance, 264);
   }

   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandMwcopy.CommandHandler());
   }

   public static class CommandHandler implements ICommand {
      // Player UUID -> name of the file awaiting confirmation of deletion
      private static final ConcurrentHashMap<String, String> pendingDeletes = new ConcurrentHashMap<>();

      public int compareTo(ICommand c) {
         return this.func_71517_b().compareTo(c.func_71517_b());
      }

      public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
         return true;
      }

      public List<String> func_71514_a() {
         return new ArrayList<>();
      }

      /**
       * `&&` binds tighter than `||`, so each clause is a full length-and-subcommand test.
       * Example: `["p"]` completes to `paste` and `pull`; `["paste", ""]` lists the saved names.
       */
      public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
         if (args.length == 1) {
            return this.getListOfStringsMatchingLastWord(args, "copy", "paste", "pull", "delete", "confirmdelete");
         } else if (args.length == 2 && args[0].equals("paste") || args.length == 2 && args[0].equals("confirmdelete") || args.length == 2 && args[0].equals("delete")) {
            return this.getListOfFilesInDirectory(server);
         } else {
            return new ArrayList<>();
         }
      }

      /**
       * Lists only plain files directly inside `mwcopydata` and cuts each name at its last dot, so
       * `house.txt` gives `house` and `a.b.txt` gives `a.b`.
       */
      private List<String> getListOfFilesInDirectory(MinecraftServer server) {
         List<String> matches = new ArrayList<>();
         File directory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata");
         if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
               for (File file : files) {
                  if (file.isFile()) {
                     String fileName = file.getName();
                     matches.add(fileName.substring(0, fileName.lastIndexOf('.')));
                  }
               }
            }
         }

         return matches;
      }

      /**
       * Compares normalized absolute paths, so `..` segments are resolved before the check.
       * Example: name `../foo` yields `mwcopydata/../foo.txt`, which normalizes to the world
       * directory and returns false. The directory itself also returns false.
       */
      private static boolean isInsideDirectory(File directory, File file) {
         Path base = directory.toPath().toAbsolutePath().normalize();
         Path target = file.toPath().toAbsolutePath().normalize();
         return target.startsWith(base) && !target.equals(base);
      }

      /**
       * Case-sensitive prefix match on the last argument; an empty last word matches every
       * possibility.
       */
      private List<String> getListOfStringsMatchingLastWord(String[] args, String... possibilities) {
         String lastWord = args[args.length - 1];
         List<String> matches = new ArrayList<>();

         for (String possibility : possibilities) {
            if (possibility.startsWith(lastWord)) {
               matches.add(possibility);
            }
         }

         return matches;
      }

      public boolean func_82358_a(String[] args, int index) {
         return true;
      }

      public String func_71517_b() {
         return "mwcopy";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/mwcopy <copy|paste|pull|delete|confirmdelete> <name>";
      }

      /**
       * Order matters: the player check, then the allow-list, then the argument count, and only
       * then a subcommand runs.
       */
      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) throws CommandException {
         if (!(sender instanceof EntityPlayer)) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "This command can only be executed by a player."));
         } else {
            EntityPlayer player = (EntityPlayer)sender;
            String playerName = player.func_70005_c_();
            // The path is relative to the server's base directory; without this file every player
            // is refused.
            File greenlistFile = new File(server.func_71238_n(), "config/greenlist.protected");
            if (!greenlistFile.exists()) {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "greenlist.protected file not found. Command execution is denied."));
            } else {
               try {
                  FileReader reader = new FileReader(greenlistFile);
                  BufferedReader bufferedReader = new BufferedReader(reader);
                  boolean isPlayerAllowed = false;

                  String line;
                  // Each line is trimmed and compared ignoring case with the player's name; the
                  // first match ends the scan.
                  while((line = bufferedReader.readLine()) != null) {
                     line = line.trim();
                     if (line.equalsIgnoreCase(playerName)) {
                        isPlayerAllowed = true;
                        break;
                     }
                  }

                  bufferedReader.close();
                  if (!isPlayerAllowed) {
                     sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "You are not allowed to execute this command."));
                     return;
                  }
               } catch (IOException e) {
                  sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Failed to read greenlist.protected file: " + e.getMessage()));
                  return;
               }

               // Every subcommand but pull and confirmdelete, which read no name, needs a second
               // argument.
               if (cmd.length < 1 || cmd.length < 2 && !cmd[0].equals("pull") && !cmd[0].equals("confirmdelete")) {
                  // Examples: `/mwcopy` and `/mwcopy copy` reach here, while `/mwcopy pull` passes
                  // with one argument.
                  throw new WrongUsageException(this.func_71518_a(sender), new Object[0]);
               } else {
                  String subCommand = cmd[0];
                  // Null for `pull` and `confirmdelete`, whose helpers never take the name.
                  String name = cmd.length > 1 ? cmd[1] : null;
                  switch(subCommand) {
                  case "copy":
                     this.copyCommand(server, sender, player, name);
                     break;
                  case "paste":
                     this.pasteCommand(server, sender, player, name);
                     break;
                  case "pull":
                     this.pullCommand(server, sender);
                     break;
                  case "delete":
                     this.prepareDeleteCommand(server, sender, player, name);
                     break;
                  case "confirmdelete":
                     this.confirmDeleteCommand(server, sender, player);
                     break;
                  default:
                     throw new WrongUsageException(this.func_71518_a(sender), new Object[0]);
                  }

               }
            }
         }
      }

      /**
       * Refuses existing names, so a saved region is never overwritten. The file is created before
       * the selection is checked and removed again if the selection is incomplete.
       */
      private void copyCommand(MinecraftServer server, ICommandSender sender, EntityPlayer player, String name) {
         File directory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata");
         if (!directory.exists()) {
            directory.mkdirs();
         }

         File file = new File(directory, name + ".txt");
         if (!isInsideDirectory(directory, file)) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Failed to create file: " + name));
         } else if (file.exists()) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + name + "' already exists and cannot be overwritten."));
         } else {
            try {
               file.createNewFile();
               NBTTagCompound playerData = player.getEntityData();
               NBTTagCompound pos1Tag = playerData.func_74775_l("selectionPos1");
               NBTTagCompound pos2Tag = playerData.func_74775_l("selectionPos2");
               // Both corners must be non-empty compounds; a corner whose tag was never stored
               // reads as an empty compound and leads to the error branch.
               if (!pos1Tag.func_82582_d() && !pos2Tag.func_82582_d()) {
                  FileWriter writer = new FileWriter(file);
                  World world = player.field_70170_p;
                  BlockPos pos1 = new BlockPos(pos1Tag.func_74762_e("x"), pos1Tag.func_74762_e("y"), pos1Tag.func_74762_e("z"));
                  BlockPos pos2 = new BlockPos(pos2Tag.func_74762_e("x"), pos2Tag.func_74762_e("y"), pos2Tag.func_74762_e("z"));
                  // Sorting the corners lets them be set in any order. Example: (5,64,2) and
                  // (3,65,2) give x 3..5, y 64..65 and z 2..2, which is six block lines.
                  int minX = Math.min(pos1.func_177958_n(), pos2.func_177958_n());
                  int maxX = Math.max(pos1.func_177958_n(), pos2.func_177958_n());
                  int minY = Math.min(pos1.func_177956_o(), pos2.func_177956_o());
                  int maxY = Math.max(pos1.func_177956_o(), pos2.func_177956_o());
                  int minZ = Math.min(pos1.func_177952_p(), pos2.func_177952_p());
                  int maxZ = Math.max(pos1.func_177952_p(), pos2.func_177952_p());

                  int x;
                  int y;
                  int z;
                  // Absolute world coordinates are written, so a paste restores blocks at the same
                  // positions rather than relative to the player.
                  for(x = minX; x <= maxX; ++x) {
                     for(y = minY; y <= maxY; ++y) {
                        for(z = minZ; z <= maxZ; ++z) {
                           BlockPos blockPos = new BlockPos(x, y, z);
                           IBlockState blockState = world.func_180495_p(blockPos);
                           Block block = blockState.func_177230_c();
                           // The block is stored by registry name, plus the integer that the block
                           // maps its current state to, which paste turns back into a state.
                           String blockName = Block.field_149771_c.func_177774_c(block).toString();
                           int rotation = block.func_176201_c(blockState);
                           writer.write(blockName + " " + x + " " + y + " " + z + " " + rotation + "\n");
                           // The `NBT:` line must directly follow its block line, because paste
                           // attaches it to the most recently placed block.
                           TileEntity tileEntity = world.func_175625_s(blockPos);
                           if (tileEntity != null) {
                              NBTTagCompound blockNBT = new NBTTagCompound();
                              tileEntity.func_189515_b(blockNBT);
                              writer.write("NBT: " + blockNBT + "\n");
                           }
                        }
                     }
                  }

                  // The upper bounds get +1 so the box covers the full last block in each axis.
                  List<Entity> entities = world.func_72872_a(Entity.class, new AxisAlignedBB(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1));

                  for (Entity entity : entities) {
                     NBTTagCompound entityData = new NBTTagCompound();
                     // Only entities for which this call reports true are written out.
                     if (entity.func_70039_c(entityData)) {
                        writer.write("ENTITY: " + entityData + "\n");
                     }
                  }

                  writer.close();
                  sender.func_145747_a(new TextComponentString(Dateiverwaltung.success + "Saved block and entity data to file: " + file.getAbsolutePath()));
               } else {
                  sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Error: Both 'pos1' and 'pos2' must be set."));
                  // Removing the empty file frees the name for a later copy.
                  file.delete();
               }
            } catch (IOException e) {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Failed to create file: " + e.getMessage()));
            }

         }
      }

      /**
       * Applies the file line by line in order. `lastBlockPos` remembers the last placed block as
       * the target for a following `NBT:` line, and individual bad lines are reported and skipped.
       */
      private void pasteCommand(MinecraftServer server, ICommandSender sender, EntityPlayer player, String name) {
         File pasteDirectory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata");
         File pasteFile = new File(pasteDirectory, name + ".txt");
         if (!isInsideDirectory(pasteDirectory, pasteFile) || !pasteFile.exists()) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + name + "' does not exist."));
         } else {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(pasteFile))) {
               BlockPos lastBlockPos = null;

               String line;
               while((line = bufferedReader.readLine()) != null) {
                  if (line.startsWith("NBT:")) {
                     if (lastBlockPos == null) {
                        sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Invalid NBT data without associated block coordinates."));
                        continue;
                     }

                     try {
                        // Strips the `NBT:` prefix before parsing the rest as an NBT compound.
                        NBTTagCompound tagCompound = JsonToNBT.func_180713_a(line.substring(4));
                        TileEntity tileEntity = player.field_70170_p.func_175625_s(lastBlockPos);
                        if (tileEntity == null) {
                           sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "No tile entity found at position: " + lastBlockPos));
                           continue;
                        }

                        // After loading the data, the tile entity is marked changed and a block
                        // update with flag 3 is sent, so clients see the restored contents.
                        tileEntity.func_145839_a(tagCompound);
                        tileEntity.func_70296_d();
                        player.field_70170_p.func_184138_a(lastBlockPos, player.field_70170_p.func_180495_p(lastBlockPos), player.field_70170_p.func_180495_p(lastBlockPos), 3);
                        continue;
                     } catch (NBTException e) {
                        sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Invalid NBT data in file: " + line));
                        continue;
                     }
                  }

                  if (line.startsWith("ENTITY:")) {
                     try {
                        NBTTagCompound entityTag = JsonToNBT.func_180713_a(line.substring(7));
                        // The entity is rebuilt from its saved tag, which also carries its
                        // position, and it is spawned only if creation succeeded.
                        Entity entity = EntityList.func_75615_a(entityTag, player.field_70170_p);
                        if (entity != null) {
                           player.field_70170_p.func_72838_d(entity);
                        }
                        continue;
                     } catch (NBTException e) {
                        sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Invalid entity data in file: " + line));
                        continue;
                     }
                  }

                  // Any other line must be a block line. Example: `minecraft:stone 3 64 2 0`
                  // splits into five parts; anything else is reported and skipped.
                  String[] parts = line.split(" ");
                  if (parts.length != 5) {
                     sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Invalid line in file: " + line));
                  } else {
                     String blockName = parts[0];
                     // A non-numeric field stops the paste with a message, leaving the lines
                     // before it already applied.
                     int x = Integer.parseInt(parts[1]);
                     int y = Integer.parseInt(parts[2]);
                     int z = Integer.parseInt(parts[3]);
                     int rotation = Integer.parseInt(parts[4]);
                     BlockPos pos = new BlockPos(x, y, z);
                     Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockName));
                     if (block == null) {
                        sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Invalid block in file: " + blockName));
                        // No block was placed, so a following NBT line has no target.
                        lastBlockPos = null;
                     } else {
                        // The state is rebuilt from the saved integer and placed with flag 3,
                        // which updates neighbours and clients.
                        IBlockState blockState = block.func_176203_a(rotation);
                        player.field_70170_p.func_180501_a(pos, blockState, 3);
                        lastBlockPos = pos;
                     }
                  }
               }

               // Reported after the whole file is read, even when some lines produced warnings.
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.success + "Successfully pasted blocks and entities from file: " + pasteFile.getAbsolutePath()));
            } catch (IOException | NumberFormatException e) {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Failed to read file: " + e.getMessage()));
            }

         }
      }

      /**
       * The target is the world directory itself, not `mwcopydata`. The extraction step renames
       * the archive's top folder so the files end up there.
       */
      private void pullCommand(MinecraftServer server, ICommandSender sender) {
         String repoUrl = "https://git.example/map-team/mw-map-updates";
         String zipUrl = repoUrl + "/archive/refs/heads/main.zip";
         File targetDirectory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "");

         try {
            this.downloadAndExtractTxtFiles(zipUrl, targetDirectory);
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.success + "Successfully pulled and extracted .txt files from: " + repoUrl));
         } catch (IOException e) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Failed to pull repository: " + e.getMessage()));
         }

      }

      /**
       * Downloads the archive to `repo.zip`, copies out only the `.txt` entries, then deletes the
       * zip. In each try/finally, a failure is rethrown with any error from closing attached as
       * suppressed.
       */
      private void downloadAndExtractTxtFiles(String zipUrl, File targetDirectory) throws IOException {
         if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
         }

         File zipFile = new File(targetDirectory, "repo.zip");
         InputStream in = (new URL(zipUrl)).openStream();
         Throwable copyError = null;

         try {
            Files.copy(in, zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
         } catch (Throwable t) {
            copyError = t;
            throw t;
         } finally {
            if (in != null) {
               if (copyError != null) {
                  try {
                     in.close();
                  } catch (Throwable t) {
                     copyError.addSuppressed(t);
                  }
               } else {
                  in.close();
               }
            }

         }

         ZipInputStream zis = new ZipInputStream(Files.newInputStream(zipFile.toPath()));
         Throwable extractError = null;

         try {
            ZipEntry entry;
            while((entry = zis.getNextEntry()) != null) {
               if (entry.getName().endsWith(".txt")) {
                  // The archive's top-level folder is mapped onto the mwcopydata directory
                  File newFile = new File(targetDirectory, entry.getName().replace("mw-map-updates-main", "mwcopydata"));
                  // One entry resolving outside the world directory aborts the whole extraction;
                  // files already written stay, and `repo.zip` is not deleted. Example of a normal
                  // entry: `mw-map-updates-main/houses/a.txt` becomes `mwcopydata/houses/a.txt`.
                  if (!isInsideDirectory(targetDirectory, newFile)) {
                     throw new IOException("Invalid entry in archive: " + entry.getName());
                  }
                  // Creates missing parent folders for nested entries. Files in subfolders do not
                  // show up in tab completion, which lists only the top level.
                  if (!newFile.getParentFile().isDirectory() && !newFile.getParentFile().mkdirs()) {
                     throw new IOException("Failed to create directory " + newFile.getParentFile());
                  }

                  // Reading the zip stream here copies just the current entry's bytes.
                  Files.copy(zis, newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
               }
            }
         } catch (Throwable t) {
            extractError = t;
            throw t;
         } finally {
            if (zis != null) {
               if (extractError != null) {
                  try {
                     zis.close();
                  } catch (Throwable t) {
                     extractError.addSuppressed(t);
                  }
               } else {
                  zis.close();
               }
            }

         }

         // Reached only when download and extraction both succeeded.
         Files.delete(zipFile.toPath());
      }

      /**
       * Step one of deletion: the name is checked with the same path rule and existence test, then
       * stored under the player's UUID; nothing is deleted yet.
       */
      private void prepareDeleteCommand(MinecraftServer server, ICommandSender sender, EntityPlayer player, String name) {
         File directory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata");
         File file = new File(directory, name + ".txt");
         if (!isInsideDirectory(directory, file) || !file.exists()) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + name + "' not found."));
         } else {
            pendingDeletes.put(player.func_110124_au().toString(), name);
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + name + "' marked for deletion. Type '/mwcopy confirmdelete' to confirm."));
         }

      }

      /**
       * Re-checks the path and existence at confirm time, because the file may have changed since
       * it was marked. The pending entry is kept when the file is missing or cannot be deleted.
       */
      private void confirmDeleteCommand(MinecraftServer server, ICommandSender sender, EntityPlayer player) {
         String pendingDelete = pendingDeletes.get(player.func_110124_au().toString());
         if (pendingDelete == null) {
            sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "No file pending for deletion."));
         } else {
            File directory = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "mwcopydata");
            File file = new File(directory, pendingDelete + ".txt");
            if (!isInsideDirectory(directory, file) || !file.exists()) {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + pendingDelete + "' not found."));
            } else if (!file.delete()) {
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + pendingDelete + "' could not be deleted."));
            } else {
               pendingDeletes.remove(player.func_110124_au().toString());
               sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "File '" + pendingDelete + "' deleted successfully."));
            }

         }
      }
   }
}
