/*
 * Handles a /110 emergency call. The player's text and block coordinates are stored as a new row
 * in a MySQL table, sent to every online player tagged with the police job, and posted to a
 * Discord channel with a role mention. The command handler only checks for a player sender and at
 * least one word, then builds the coordinate string; insertPlayerData does the rest. A static
 * per-player timestamp map enforces a five-minute gap between calls and is shared by every call in
 * the server process. Database settings, colours, the police job name and the Discord IDs all come
 * from static Dateiverwaltung fields.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.discord.DiscordBotStart;
import de.zaltatia.minewacheroleplaymod.discord.DiscordNotrufSend;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNotruf extends ElementsMinewacheRolePlayMod.ModElement {
   /**
    * 300000 ms, five minutes between accepted calls per player UUID.
    */
   private static final long COOLDOWN_DURATION = 300000L;
   /**
    * A plain HashMap keyed by player UUID. Entries are removed only after a failed call, so each
    * player who ever called keeps one entry.
    */
   private static final Map<UUID, Long> cooldowns = new HashMap();

   public CommandNotruf(ElementsMinewacheRolePlayMod instance) {
      super(instance, 295);
   }

   /**
    * When MySQL is off this returns after one line on standard error, with no message to the
    * player and no cooldown recorded. note, officer, crime and zivi are bound as given, and the
    * command passes null for all four.
    */
   public static void insertPlayerData(MinecraftServer server, EntityPlayerMP player, String description, String note, String cords, String officer, String crime, String zivi) {
      if (!Dateiverwaltung.useMySQL) {
         System.err.println("Warning: MySQL is not enabled, data not saved to MySQL.");
      } else {
         String standardFarbe = Dateiverwaltung.standard;
         String warningFarbe = Dateiverwaltung.warning;
         String errorFarbe = Dateiverwaltung.error;
         String successFarbe = Dateiverwaltung.success;
         String playernameFarbe = Dateiverwaltung.playername;
         String sendernameFarbe = Dateiverwaltung.sendername;
         // Port 3306 is fixed in the URL; only the host and the database name come from the
         // config.
         String url = "jdbc:mysql://" + Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName + "?useSSL=false&verifyServerCertificate=false";
         String user = Dateiverwaltung.username;
         String password = Dateiverwaltung.password;

         Connection connection = null;
         try {
            long currentTime = System.currentTimeMillis();
            UUID playerUUID = player.func_110124_au();
            if (cooldowns.containsKey(playerUUID)) {
               long lastExecutionTime = cooldowns.get(playerUUID);
               // Example: a call 120000 ms after the last one leaves 300000 - 120000 = 180000 ms,
               // shown as 180 seconds. Integer division drops the rest, so 500 ms left shows as 0.
               if (currentTime - lastExecutionTime < COOLDOWN_DURATION) {
                  player.func_145747_a(
                     new TextComponentString(warningFarbe + "Du kannst erst in " + (COOLDOWN_DURATION - (currentTime - lastExecutionTime)) / 1000L + " Sekunden einen neuen Notruf senden!")
                  );
                  return;
               }
            }

            // The timestamp is recorded before connecting; a call that fails is taken off again
            // in the catch below, so the player can call once more at once.
            cooldowns.put(playerUUID, currentTime);
            connection = DriverManager.getConnection(url, user, password);
            String playerUUIDString = player.func_110124_au().toString();
            PreparedStatement firstNameStatement = connection.prepareStatement("SELECT name FROM ausweis WHERE uuid=?");
            PreparedStatement lastNameStatement = connection.prepareStatement("SELECT lastname FROM ausweis WHERE uuid=?");
            firstNameStatement.setString(1, playerUUIDString);
            lastNameStatement.setString(1, playerUUIDString);
            ResultSet firstNameResult = firstNameStatement.executeQuery();
            ResultSet lastNameResult = lastNameStatement.executeQuery();
            String playerName = "Anonym";
            String lastName = "";
            // Both lookups must return a row for the stored names to be used. Otherwise the call
            // goes out as "Anonym" with an empty last name. Only the first row of each result is
            // read.
            if (firstNameResult.next() && lastNameResult.next()) {
               playerName = firstNameResult.getString("name");
               lastName = lastNameResult.getString("lastname");
            }

            String sql = "INSERT INTO polizei (id, uuid, description, note, cords, officer, crime, zivi, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            Statement statement = connection.createStatement();
            // The new id is the current maximum plus one. On an empty table MAX is NULL, getInt
            // yields 0, and nextID is 1.
            ResultSet maxIdResult = statement.executeQuery("SELECT MAX(id) AS max_id FROM polizei");
            int nextID = 1;
            if (maxIdResult.next()) {
               nextID = maxIdResult.getInt("max_id") + 1;
            }

            preparedStatement.setInt(1, nextID);
            preparedStatement.setString(2, playerUUID.toString());
            preparedStatement.setString(3, description);
            preparedStatement.setString(4, note);
            preparedStatement.setString(5, cords);
            preparedStatement.setString(6, officer);
            preparedStatement.setString(7, crime);
            preparedStatement.setString(8, zivi);
            // Every new call is stored with active set to true.
            preparedStatement.setBoolean(9, true);
            int rowsInserted = preparedStatement.executeUpdate();
            if (rowsInserted > 0) {
               System.out.println("A new entry was inserted into the polizei table!");
            }

            String policeJobName = Dateiverwaltung.policeJobName;
            player.func_145747_a(
               new TextComponentString(
                  standardFarbe + "Dein Notruf wurde an die Polizei gesendet unter " + playernameFarbe + playerName + " " + lastName
               )
            );

            // One message per tagged player: the break stops at the first tag starting with "Job_"
            // + policeJobName + "_", so several matching tags still give a single line.
            for (EntityPlayerMP targetPlayer : server.func_184103_al().func_181057_v()) {
               for (String tag : targetPlayer.func_184216_O()) {
                  if (tag.startsWith("Job_" + policeJobName + "_")) {
                     targetPlayer.func_145747_a(
                        new TextComponentString(
                           warningFarbe + "Notruf 110 von " + playerName + " " + lastName + " ID: " + nextID + " - Infos: " + description + " - Ort: " + cords
                        )
                     );
                     break;
                  }
               }
            }

            // The post uses the bot held in DiscordBotStart.jda. An exception here lands in the
            // catch, which clears the cooldown and reports an error even though the row is already
            // inserted and the in-game messages are sent.
            DiscordNotrufSend discordNotrufSend = new DiscordNotrufSend(DiscordBotStart.jda, Dateiverwaltung.discordChannelId);
            discordNotrufSend.sendDualMessage(
               "Notruf 110 von " + playerName + " " + lastName,
               "Infos: " + description + " Ort: " + cords,
               Color.RED,
               "<@&" + Dateiverwaltung.policePingRoleID + ">"
            );
            preparedStatement.close();
            connection.close();
         } catch (Exception e) {
            // A failed call is printed and told to the caller, and starts no wait.
            e.printStackTrace();
            cooldowns.remove(player.func_110124_au());
            player.func_145747_a(new TextComponentString(errorFarbe + "Beim Senden deines Notrufs ist ein Fehler aufgetreten. Bitte versuche es erneut."));
         } finally {
            // Closing the connection also closes its statements and result sets, on every path.
            if (connection != null) try { connection.close(); } catch (Exception e) { }
         }
      }
   }

   @Override
   public void serverLoad(FMLServerStartingEvent event) {
      event.registerServerCommand(new CommandNotruf.CommandHandler());
   }

   public static class CommandHandler implements ICommand {
      String standardFarbe = Dateiverwaltung.standard;
      String warningFarbe = Dateiverwaltung.warning;
      String errorFarbe = Dateiverwaltung.error;
      String successFarbe = Dateiverwaltung.success;
      String playernameFarbe = Dateiverwaltung.playername;
      String sendernameFarbe = Dateiverwaltung.sendername;

      @Override
      public int compareTo(ICommand c) {
         return this.func_71517_b().compareTo(c.func_71517_b());
      }

      /**
       * Any sender may use the command; non-players are turned away in execute instead.
       */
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
         return false;
      }

      @Override
      public String func_71517_b() {
         return "110";
      }

      public String func_71518_a(ICommandSender sender) {
         return "/110 [<grund>]";
      }

      public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] cmd) {
         if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP)sender;
            // At least one word is needed, and the words are joined with single spaces, so "/110
            // Unfall am Markt" becomes "Unfall am Markt".
            if (cmd.length > 0) {
               String message = String.join(" ", cmd);
               BlockPos pos = player.func_180425_c();
               int x = pos.func_177958_n();
               int y = pos.func_177956_o();
               int z = pos.func_177952_p();
               // Coordinates go in as plain text, for example "X=10 Y=64 Z=-5" for the player's
               // block position.
               CommandNotruf.insertPlayerData(server, player, message, null, "X=" + x + " Y=" + y + " Z=" + z, null, null, null);
            } else {
               sender.func_145747_a(new TextComponentString(this.warningFarbe + "Bitte gib eine Nachricht ein."));
            }
         } else {
            sender.func_145747_a(new TextComponentString(this.warningFarbe + "Dieser Befehl kann nur von einem Spieler ausgef?hrt werden."));
         }
      }
   }
}
