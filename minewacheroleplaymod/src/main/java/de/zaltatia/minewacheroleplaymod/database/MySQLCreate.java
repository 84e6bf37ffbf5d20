/*
 * Creates or extends MySQL tables at pre-initialization when Dateiverwaltung.useMySQL is set.
 * preInit calls initializeDatabase, which opens one connection from the host, database name and
 * credentials in Dateiverwaltung and hands it to createTable for each of five tables. createTable
 * checks the database metadata for the table, then either issues CREATE TABLE or passes the same
 * column string to updateTableStructure, which adds only the columns the table lacks. Existing
 * columns are never altered or dropped. Errors are logged rather than thrown, so startup goes on
 * without a database.
 */
package de.zaltatia.minewacheroleplaymod.database;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nonnull;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class MySQLCreate extends ElementsMinewacheRolePlayMod.ModElement {
	private static final Logger LOGGER = Logger.getLogger(MySQLCreate.class.getName());

	public MySQLCreate(ElementsMinewacheRolePlayMod instance) {
		super(instance, 76);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		initializeDatabase();
	}

	private void initializeDatabase() {
		if (!Dateiverwaltung.useMySQL) {
			LOGGER.info("MySQL is disabled. Database-dependent features will not be available.");
			return;
		}
		LOGGER.info("Initializing MySQL database...");
		// The connection is closed when this block ends, after all five tables are handled; each
		// createTable catches its own SQLException, so a failure on one table does not skip the
		// tables after it.
		try (Connection connection = createConnection()) {
			if (connection == null) {
				LOGGER.severe("Failed to establish database connection");
				return;
			}
			// Create all necessary tables
			createTable(connection, "ausweis", "id INT PRIMARY KEY, " + "uuid VARCHAR(355), " + "name VARCHAR(255), "
					+ "lastname VARCHAR(255), " + "date VARCHAR(255), " + "size VARCHAR(255), "
					+ "sex VARCHAR(10), " + "world VARCHAR(255)");
			// Each column string is a list of comma-separated definitions whose first word is the
			// column name; updateTableStructure splits on commas, so a definition must not hold a
			// comma of its own.
			createTable(connection, "economy", "id INT AUTO_INCREMENT PRIMARY KEY, " + "uuid VARCHAR(255), "
					+ "money DOUBLE DEFAULT 0.0, " + "world VARCHAR(255)");
			createTable(connection, "garage", "id INT AUTO_INCREMENT PRIMARY KEY, " + "uuid VARCHAR(255), "
					+ "VehicleName VARCHAR(255), " + "VehicleId VARCHAR(255), " + "VehicleData VARCHAR(10000), "
					+ "world VARCHAR(255), " + "ausgeparkt BOOLEAN DEFAULT FALSE, " + "x INT, " + "y INT, "
					+ "z INT, " + "VehicleType VARCHAR(255)");
			createTable(connection, "polizei", "id INT PRIMARY KEY, " + "uuid VARCHAR(255), "
					+ "description VARCHAR(2000), " + "note VARCHAR(2000), " + "cords VARCHAR(255), "
					+ "officer VARCHAR(2000), " + "crime VARCHAR(2000), " + "zivi VARCHAR(2000), "
					+ "active BOOLEAN DEFAULT TRUE");
			createTable(connection, "ema", "id INT AUTO_INCREMENT PRIMARY KEY, " + "uuid VARCHAR(255), "
					+ "anschrifft VARCHAR(255), " + "immobilien VARCHAR(2000)");
			LOGGER.info("Database initialization completed successfully");
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Database initialization failed", e);
		}
	}

	private Connection createConnection() throws SQLException {
		// Port 3306 is fixed in the URL; only the host and the database name come from the
		// configuration.
		String url = "jdbc:mysql://" + Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName
				+ "?useSSL=false&verifyServerCertificate=false&autoReconnect=true";
		return DriverManager.getConnection(url, Dateiverwaltung.username, Dateiverwaltung.password);
	}

	private void createTable(@Nonnull Connection connection, @Nonnull String tableName,
			@Nonnull String tableColumns) {
		try (Statement statement = connection.createStatement()) {
			// Check if table exists
			boolean tableExists = false;
			// The table name is looked up in the connection's catalog; any row in the result means
			// the table exists.
			try (ResultSet tables = connection.getMetaData().getTables(connection.getCatalog(), null, tableName, null)) {
				tableExists = tables.next();
			}

			if (tableExists) {
				LOGGER.fine("Table '" + tableName + "' already exists, checking for missing columns...");
				// An existing table is never recreated, so its rows are kept and only missing
				// columns are added.
				updateTableStructure(connection, statement, tableName, tableColumns);
			} else {
				LOGGER.info("Creating table '" + tableName + "'...");
				createNewTable(statement, tableName, tableColumns);
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Error managing table '" + tableName + "'", e);
		}
	}

	private void updateTableStructure(Connection connection, Statement statement, String tableName,
			String tableColumns) throws SQLException {
		// Get existing columns
		List<String> existingColumns = new ArrayList<>();
		try (ResultSet columns = connection.getMetaData().getColumns(connection.getCatalog(), null, tableName, null)) {
			while (columns.next()) {
				// Names are lowercased so the check below ignores case, e.g. a stored
				// "VehicleName" matches the wanted "vehiclename".
				existingColumns.add(columns.getString("COLUMN_NAME").toLowerCase());
			}
		}

		// Process each column definition
		String[] desiredColumns = tableColumns.split(",\\s*");
		// For "id INT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(255)" the split gives two
		// definitions, and the first word of each, "id" and "uuid", is the name that is checked.
		for (String column : desiredColumns) {
			String columnName = column.trim().split("\\s+")[0].toLowerCase();
			if (!existingColumns.contains(columnName)) {
				// Each ALTER has its own try, so a column that cannot be added is logged and the
				// loop goes on with the next one.
				try {
					statement.execute("ALTER TABLE " + tableName + " ADD COLUMN " + column.trim());
					LOGGER.info("Added column '" + columnName + "' to table '" + tableName + "'");
				} catch (SQLException e) {
					LOGGER.warning("Failed to add column '" + columnName + "' to table '" + tableName + "': "
							+ e.getMessage());
				}
			}
		}
	}

	private void createNewTable(Statement statement, String tableName, String tableColumns) throws SQLException {
		// The column string is inserted unchanged between the parentheses.
		String createTableQuery = "CREATE TABLE " + tableName + " (" + tableColumns + ")";
		statement.executeUpdate(createTableQuery);
		LOGGER.info("Table '" + tableName + "' created successfully!");
	}

	/**
	 * The remaining lifecycle hooks are empty; this element acts only in preInit.
	 */
	@Override
	public void initElements() {
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator cg,
			IChunkProvider cp) {
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
	}

	@Override
	public void registerModels(ModelRegistryEvent event) {
	}
}
