/*
 * Provides the /eco server command, which reads and changes player balances stored as doubles in a
 * MySQL table named economy, keyed by player UUID. serverLoad registers CommandEco, whose execute
 * method dispatches on the first argument to one of four static handlers. Each handler first
 * refuses to work when Dateiverwaltung.useMySQL is false. It then resolves the named player among
 * those currently online, parses an amount where one is needed and opens a fresh JDBC connection
 * from configuration values. It answers the sender with coloured text. Only the add path creates a
 * missing row; set, remove and get require the row to exist.
 */
package de.zaltatia.minewacheroleplaymod.economy;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class EcoCommand extends ElementsMinewacheRolePlayMod.ModElement {
    public EcoCommand(ElementsMinewacheRolePlayMod instance) {
        super(instance, 88);
    }
    /**
     * Expects args[0] = "add", args[1] = player name, args[2] = amount; further arguments are
     * ignored. The amount is added to the stored balance, or a new row is inserted with the amount
     * as the balance. No sign check is made, so a negative amount lowers the balance; for example
     * a stored 50.0 with "add <name> 25" becomes 75.0, with "-20" it becomes 30.0.
     */
    public static void handleEcoAddCommand(ICommandSender sender, String[] args) {
        // Colour prefixes are read from the configuration on every call, so changed colours apply
        // to the next command.
        String standardFarbe = Dateiverwaltung.standard;
        String warningFarbe = Dateiverwaltung.warning;
        String errorFarbe  = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;
        // The MySQL check comes before any argument handling, so even a malformed command only
        // gets this notice when MySQL is off.
        if (!Dateiverwaltung.useMySQL){
            sender.func_145747_a(new TextComponentString(warningFarbe + "Diese Funktion ist ohne MySQL nicht verf\u00fcgbar. Bitte aktiviere MySQL in der Konfiguration."));
            return;
        }
        if (args.length >= 3) {
            String playerName = args[1];
            // Only online players are found; a player who is offline gets the "not found" reply
            // even if a database row exists.
            EntityPlayerMP player = getPlayerByName(playerName);
            if (player != null) {
                UUID playerUUID = player.func_110124_au();
                double amount = 0;
                try {
                    // Double.parseDouble also accepts forms such as "2.5" or "1e3"; on a parse
                    // failure the handler replies and returns before any database access.
                    amount = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Betrag. Bitte gib eine g\u00fcltige Zahl an."));
                    return;
                }

                // The port is fixed at 3306; host and database name come from the configuration.
                // Each command builds its own connection.
                String url = "jdbc:mysql://" + Dateiverwaltung.host + ":" + 3306 + "/" + Dateiverwaltung.databaseName+"?useSSL=false&verifyServerCertificate=false";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;

                // try-with-resources closes the connection on both normal exit and SQLException.
                try (Connection connection = DriverManager.getConnection(url, user, password))
                {
                    Statement statement = connection.createStatement();
                    // The UUID is matched as a string; next() is true only if the player already
                    // has a row.
                    ResultSet playerResult = statement.executeQuery("SELECT * FROM economy WHERE uuid = '" + playerUUID + "'");
                    if (playerResult.next()) {
                        double currentMoney = playerResult.getDouble("money");
                        // The new balance is computed in Java from the value just read and then
                        // written back as an absolute value.
                        double newMoney = currentMoney + amount;
                        String updateQuery = "UPDATE economy SET money = " + newMoney + " WHERE uuid = '" + playerUUID + "'";

                        int result = statement.executeUpdate(updateQuery);
                        if (result >= 0) {
                            sender.func_145747_a(new TextComponentString(standardFarbe + "Hinzugef\u00fcgt " + amount + " zu " + playernameFarbe + playerName + standardFarbe + "'s Konto. Neues Guthaben: " + newMoney));
                        } else {
                            sender.func_145747_a(new TextComponentString(warningFarbe + "Fehler beim Aktualisieren von " + playerName + "'s Konto."));
                        }
                    }
                    else{
                        // Insert path for a player with no row yet: uuid, the amount as the
                        // starting balance, and the world column filled with getName() of the
                        // object reached from player.func_71121_q().func_72860_G().func_75765_b().
                        PreparedStatement insert = connection.prepareStatement("INSERT INTO economy (uuid, money, world) VALUES (?, ?, ?)");
                        insert.setString(1, playerUUID.toString());
                        insert.setDouble(2, amount);
                        insert.setString(3, player.func_71121_q().func_72860_G().func_75765_b().getName());
                        insert.executeUpdate();
                        insert.close();
                        sender.func_145747_a(new TextComponentString(standardFarbe + "Spieler " + playernameFarbe + playerName + standardFarbe +  " wurde zur Datenbank hinzugef\u00fcgt mit einem Kontostand von " + amount));
                    }
                    statement.close();
                }
                catch (SQLException e){
                    // Any SQL failure is printed to the log and reported to the sender only as a
                    // generic database error.
                    e.printStackTrace();
                    sender.func_145747_a(new TextComponentString(errorFarbe + "Datenbankfehler: Der Befehl konnte nicht ausgef\u00fchrt werden."));
                }
            } else {
                sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht gefunden."));
            }
        } else {
            sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwendung: /eco add [playername] <amount>"));
        }
    }
    /**
     * Same argument layout as add, but the stored balance is replaced by the amount rather than
     * increased. There is no sign check, and a player without a row is reported as not in the
     * database instead of being inserted.
     */
    public static void handleEcoSetCommand(ICommandSender sender, String[] args) {
        String standardFarbe = Dateiverwaltung.standard;
        String warningFarbe = Dateiverwaltung.warning;
        String errorFarbe  = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;
        if (!Dateiverwaltung.useMySQL){
            sender.func_145747_a(new TextComponentString(warningFarbe + "Diese Funktion ist ohne MySQL nicht verf\u00fcgbar. Bitte aktiviere MySQL in der Konfiguration."));
            return;
        }
        if (args.length >= 3) {
            String playerName = args[1];
            EntityPlayerMP player = getPlayerByName(playerName);
            if (player != null) {
                UUID playerUUID = player.func_110124_au();
                double amount = 0;
                try {
                    amount = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Betrag. Bitte gib eine g\u00fcltige Zahl an."));
                    return;
                }

                String url = "jdbc:mysql://" + Dateiverwaltung.host + ":" + 3306 + "/" + Dateiverwaltung.databaseName+"?useSSL=false&verifyServerCertificate=false";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;

                try (Connection connection = DriverManager.getConnection(url, user, password))
                {
                    Statement statement = connection.createStatement();
                    ResultSet playerResult = statement.executeQuery("SELECT * FROM economy WHERE uuid = '" + playerUUID + "'");
                    if (playerResult.next()) {
                        // The amount becomes the balance directly; the previously stored money
                        // value is not read.
                        double newMoney = amount;
                        String updateQuery = "UPDATE economy SET money = " + newMoney + " WHERE uuid = '" + playerUUID + "'";
                        int result = statement.executeUpdate(updateQuery);
                        if (result >= 0) {
                            sender.func_145747_a(new TextComponentString(standardFarbe + "Kontostand von "+ playernameFarbe + playerName + standardFarbe + " auf " + amount + " gesetzt"));
                        } else {
                            sender.func_145747_a(new TextComponentString(warningFarbe + "Fehler beim Aktualisieren von " + playerName + "'s Konto."));
                        }
                    }
                    else{
                        sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht in der Datenbank gefunden."));
                    }
                    statement.close();
                }
                catch (SQLException e){
                    e.printStackTrace();
                    sender.func_145747_a(new TextComponentString(errorFarbe + "Datenbankfehler: Der Befehl konnte nicht ausgef\u00fchrt werden."));
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwendung: /eco set [playername] <amount>"));
        }
    }
    /**
     * Same argument layout as add. Negative amounts are rejected, and the subtraction only happens
     * when the balance covers it. For example a balance of 30.0 with amount 50 replies with
     * insufficient funds, and amount 30 leaves 0.0.
     */
    public static void handleEcoRemoveCommand(ICommandSender sender, String[] args) {
        String standardFarbe = Dateiverwaltung.standard;
        String warningFarbe = Dateiverwaltung.warning;
        String errorFarbe  = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;
        if (!Dateiverwaltung.useMySQL){
            sender.func_145747_a(new TextComponentString(warningFarbe + "Diese Funktion ist ohne MySQL nicht verf\u00fcgbar. Bitte aktiviere MySQL in der Konfiguration."));
            return;
        }
        if (args.length >= 3) {
            String playerName = args[1];
            EntityPlayerMP player = getPlayerByName(playerName);
            if (player != null) {
                UUID playerUUID = player.func_110124_au();
                double amount = 0;
                try {
                    amount = Double.parseDouble(args[2]);
                } catch (NumberFormatException e) {
                    sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Betrag. Bitte gib eine g\u00fcltige Zahl an."));
                    return;
                }
                // Rejecting negatives here keeps remove from being used to raise a balance; it
                // reuses the invalid-amount message.
                if (amount < 0) {
                    sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Betrag. Bitte gib eine g\u00fcltige Zahl an."));
                    return;
                }

                String url = "jdbc:mysql://" + Dateiverwaltung.host + ":" + 3306 + "/" + Dateiverwaltung.databaseName+"?useSSL=false&verifyServerCertificate=false";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;

                try (Connection connection = DriverManager.getConnection(url, user, password))
                {
                    Statement statement = connection.createStatement();
                    ResultSet playerResult = statement.executeQuery("SELECT * FROM economy WHERE uuid = '" + playerUUID + "'");
                    if (playerResult.next()) {
                        double currentMoney = playerResult.getDouble("money");
                        // A balance exactly equal to the amount is allowed, so balances reach zero
                        // but never go below it through this path.
                        if (currentMoney >= amount) {
                            double newMoney = currentMoney - amount;
                            String updateQuery = "UPDATE economy SET money = " + newMoney + " WHERE uuid = '" + playerUUID + "'";

                            int result = statement.executeUpdate(updateQuery);
                            if (result >= 0) {
                                sender.func_145747_a(new TextComponentString(standardFarbe + "Entfernt " + amount + " von " + playernameFarbe+ playerName + standardFarbe +"'s Konto. Neues Guthaben: " + newMoney));
                            } else {
                                sender.func_145747_a(new TextComponentString(warningFarbe + "Fehler beim Aktualisieren von " + playerName + "'s Konto."));
                            }
                        } else {
                            sender.func_145747_a(new TextComponentString(warningFarbe + "Unzureichende Mittel auf " + playerName + "'s Konto."));
                        }
                    }
                    else{
                        sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht in der Datenbank gefunden."));
                    }
                    statement.close();
                }
                catch (SQLException e){
                    e.printStackTrace();
                    sender.func_145747_a(new TextComponentString(errorFarbe + "Datenbankfehler: Der Befehl konnte nicht ausgef\u00fchrt werden."));
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwendung: /eco remove [playername] <amount>"));
        }
    }
    /**
     * Needs only args[0] = "get" and args[1] = player name; it reads the stored balance and
     * changes nothing.
     */
    public static void handleEcoGetCommand(ICommandSender sender, String[] args) {
        String standardFarbe = Dateiverwaltung.standard;
        String warningFarbe = Dateiverwaltung.warning;
        String errorFarbe  = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;
        if (!Dateiverwaltung.useMySQL){
            sender.func_145747_a(new TextComponentString(warningFarbe + "Diese Funktion ist ohne MySQL nicht verf\u00fcgbar. Bitte aktiviere MySQL in der Konfiguration."));
            return;
            }
        if (args.length >= 2) {
            String playerName = args[1];
            EntityPlayerMP player = getPlayerByName(playerName);
            if (player != null) {
                UUID playerUUID = player.func_110124_au();
                String url = "jdbc:mysql://" + Dateiverwaltung.host + ":" + 3306 + "/" + Dateiverwaltung.databaseName+"?useSSL=false&verifyServerCertificate=false";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;
                try (Connection connection = DriverManager.getConnection(url, user, password))
                {
                    Statement statement = connection.createStatement();
                    ResultSet playerResult = statement.executeQuery("SELECT * FROM economy WHERE uuid = '" + playerUUID + "'");
                    // The balance is printed as a raw double, for example 75.0.
                    if (playerResult.next()) {
                        double currentMoney = playerResult.getDouble("money");
                        sender.func_145747_a(new TextComponentString(playernameFarbe + playerName + standardFarbe +"'s Kontostand: " + currentMoney));
                        }
                    else{
                        sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht in der Datenbank gefunden."));
                    }
                    statement.close();
                }
                catch (SQLException e){
                    e.printStackTrace();
                    sender.func_145747_a(new TextComponentString(errorFarbe + "Datenbankfehler: Der Befehl konnte nicht ausgef\u00fchrt werden."));
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwendung: /eco get [playername]"));
        }
    }
    /**
     * Looks the name up in the running server's player list via func_152612_a; the handlers treat
     * a null result as "player not found".
     */
    private static EntityPlayerMP getPlayerByName(String name) {
        PlayerList playerList = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al();
        return playerList.func_152612_a(name);
    }

    /**
     * Empty overrides: this element has no blocks, items or models and does nothing in preInit or
     * init.
     */
    @Override
    public void initElements() {

    }


    @Override
    public void init(FMLInitializationEvent event) {
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
    }
    @Override
    public void serverLoad(FMLServerStartingEvent event) {

        // A new CommandEco instance is registered each time a server starts.
        event.registerServerCommand(new CommandEco());
    }

    @Override
    public void registerModels(ModelRegistryEvent event) {
    }

    /**
     * The colour fields are copied from the configuration when the command object is created at
     * server start, unlike the static handlers, which read them on every call.
     */
    public static class CommandEco extends CommandBase {
        String standardFarbe = Dateiverwaltung.standard;
        String warningFarbe = Dateiverwaltung.warning;
        String errorFarbe  = Dateiverwaltung.error;
        String successFarbe = Dateiverwaltung.success;
        String playernameFarbe = Dateiverwaltung.playername;
        String sendernameFarbe = Dateiverwaltung.sendername;

        @Override
        public String func_71517_b() {
            // Command name used in chat as /eco.
            return "eco";
        }

        public String func_71518_a(ICommandSender sender) {
            return "/eco help";
        }

        /**
         * args[0] is matched exactly and case-sensitively against the subcommand names. The full
         * args array, including args[0], is passed on, which is why the handlers read the player
         * at index 1 and the amount at index 2.
         */
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            if (args.length > 0) {
                switch (args[0]) {
                    // The help text lists help, add, set and remove; get is dispatched below but
                    // not listed here.
                    case "help":
                        sender.func_145747_a(new TextComponentString(standardFarbe + "/eco \u00a79help"));
                        sender.func_145747_a(new TextComponentString(standardFarbe + "/eco \u00a7aadd\u00a76 [playername] <amount>"));
                        sender.func_145747_a(new TextComponentString(standardFarbe + "/eco \u00a7eset\u00a76 [playername] <amount>"));
                        sender.func_145747_a(new TextComponentString(standardFarbe + "/eco \u00a74remove\u00a76 [playername] <amount>"));
                        break;
                    case "add":
                        handleEcoAddCommand(sender, args);
                        break;
                    case "set":
                        handleEcoSetCommand(sender, args);
                        break;
                    case "remove":
                        handleEcoRemoveCommand(sender, args);
                        break;
                    case "get":
                        handleEcoGetCommand(sender, args);
                        break;
                    default:
                        // Covers unknown subcommands; the else branch below covers a bare /eco
                        // with no arguments.
                        sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwende /eco help f\u00fcr Hilfe."));
                        break;
                }
            } else {
                sender.func_145747_a(new TextComponentString(warningFarbe + "Ung\u00fcltiger Befehl. Verwende /eco help f\u00fcr Hilfe."));
            }
        }
        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
            // Tab completion: at the first position the fixed subcommand list is handed to
            // func_71530_a with the typed args.
            if (args.length == 1) {
                // Vorschläge für den ersten Argument (z. B. Befehlsnamen)
                return func_71530_a(args, new String[]{"help", "add", "set", "remove", "get"});
            } else if (args.length == 2) {
                // Vorschläge für den zweiten Argument (z. B. Spielername)
                List<String> playerNames = new ArrayList<>();
                // At the second position the candidates are the func_70005_c_ names of every entry
                // in the server list returned by func_181057_v, handed to func_175762_a.
                for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
                    playerNames.add(player.func_70005_c_());
                }
                return func_175762_a(args, playerNames);
            }

            // Third and later positions, such as the amount, get no suggestions.
            return Collections.emptyList();
        }

    }
}
