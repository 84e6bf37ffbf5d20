/*
 * Creates a balance row in a MySQL "economy" table for each player who logs in, as long as MySQL
 * is enabled in Dateiverwaltung. preInit registers the instance on the Forge event bus so that
 * onPlayerLogin receives logins. The public insertPlayerData builds the connection from the config
 * and closes it when done. The private overload runs the lookup and insert on that connection, and
 * createTable makes the table if it is missing. SQL errors are printed, so the login itself is
 * never interrupted.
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

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class EcoJoin extends ElementsMinewacheRolePlayMod.ModElement {
	public EcoJoin(ElementsMinewacheRolePlayMod instance) {
		super(instance, 89);
	}

	public static void insertPlayerData(EntityPlayerMP player) {
		if (!Dateiverwaltung.useMySQL) {
			System.err.println("Warning: Economy system not available. MySQL is not enabled.");
			return;
		}

		// The port is fixed at 3306, and only the host, database name and credentials come from
		// the config.
		String url = "jdbc:mysql://" + Dateiverwaltung.host + ":" + 3306 + "/" + Dateiverwaltung.databaseName + "?useSSL=false&verifyServerCertificate=false";
		String user = Dateiverwaltung.username;
		String password = Dateiverwaltung.password;

		// Try-with-resources closes the connection after the insert, and also when a step throws.
		// A failure to connect is printed and the player simply gets no row this time.
		try (Connection connection = DriverManager.getConnection(url, user, password)) {
			createTable(connection, "economy", "id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(255), money DOUBLE, world VARCHAR(255)");

			insertPlayerData(connection, player);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The useMySQL check is repeated here, so this overload also does nothing when MySQL is off.
	 */
	private static void insertPlayerData(Connection connection, EntityPlayerMP player) {
		if (!Dateiverwaltung.useMySQL)  {
			System.err.println("Warning: Economy system not available. MySQL is not enabled.");
			return;
		}

		try {
			String worldName = getWorldName(player);
			String uuid = player.func_110124_au().toString();

			createTable(connection, "economy", "id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(255), money DOUBLE, world VARCHAR(255)");
			// A row is unique per (uuid, world) pair, so one player gets a separate balance row
			// for each world name. A second login into the same world only logs that the row
			// exists.
			PreparedStatement statement = connection.prepareStatement("SELECT id FROM economy WHERE uuid = ? AND world = ?");
			statement.setString(1, uuid);
			statement.setString(2, worldName);
			ResultSet existingPlayerResult = statement.executeQuery();

			if (existingPlayerResult.next()) {
				System.out.println("Player with name '" + uuid + "' already exists in the database for the world '" + worldName + "'.");
			} else {
				String insertDataQuery = "INSERT INTO economy (uuid, money, world) VALUES (?, ?, ?)";
				System.out.println("Executing query: " + insertDataQuery);
				// RETURN_GENERATED_KEYS is set so the AUTO_INCREMENT id of the new row can be read
				// back below.
				PreparedStatement insertStatement = connection.prepareStatement(insertDataQuery, Statement.RETURN_GENERATED_KEYS);
				insertStatement.setString(1, uuid);
				// setObject leaves it to the driver to map startMoney's Java type to an SQL type
				// for the money column.
				insertStatement.setObject(2, Dateiverwaltung.startMoney);
				insertStatement.setString(3, worldName);
				int result = insertStatement.executeUpdate();
				ResultSet generatedKeys = insertStatement.getGeneratedKeys();
				// -1 marks "no key returned". Success is logged only when the driver hands back an
				// id and the update count is not negative.
				int generatedId = -1;
				if (generatedKeys.next()) {
					generatedId = generatedKeys.getInt(1);
				}

				if (result >= 0 && generatedId != -1) {
					System.out.println("Player data inserted successfully with ID: " + generatedId);
				} else {
					System.out.println("Error inserting player data!");
				}
				insertStatement.close();
			}

			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both arguments are spliced straight into the SQL text, and the callers here pass fixed
	 * literals. The table is created only when SHOW TABLES LIKE returns no row, so an existing
	 * table is left as is even if its columns differ.
	 */
	private static void createTable(Connection connection, String tableName, String columns) {
    if (Dateiverwaltung.useMySQL) {
		try {
			Statement statement = connection.createStatement();

			ResultSet tableCheck = statement.executeQuery("SHOW TABLES LIKE '" + tableName + "'");

			if (!tableCheck.next()) {
				String createTableQuery = "CREATE TABLE " + tableName + " (" + columns + ")";
				statement.executeUpdate(createTableQuery);
				System.out.println("Table '" + tableName + "' created successfully!");
			}

			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
	}

private static String getWorldName(EntityPlayerMP player) {
		return player.func_71121_q().func_72860_G().func_75765_b().getName();
	}

	@Override
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Registration must happen before any login event, or onPlayerLogin is never called.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@Override
	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
	}

	@Override
	@Mod.EventHandler
	public void serverLoad(FMLServerStartingEvent event) {
	}

	@SubscribeEvent
	public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// Only EntityPlayerMP instances get a row, and any other player object is ignored.
		if (event.player instanceof EntityPlayerMP) {
			EntityPlayerMP player = (EntityPlayerMP) event.player;
			insertPlayerData(player);
		}

	}
}
