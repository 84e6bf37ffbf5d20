package de.zaltatia.minewacheroleplaymod.economy;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.util.FeatureFlags;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Global economy system managing player balances through a MySQL database.
 * 
 * Features: - Player balance management (get, set, add, remove) - UUID retrieval by player name - MySQL
 * database connectivity with optional disable - Graceful fallback when MySQL driver unavailable
 * 
 * Database Schema: Table: economy Columns: uuid - Player UUID, money - Player balance
 * 
 * Configuration: Database credentials are read from Dateiverwaltung class
 * 
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class EcoGlobal extends ElementsMinewacheRolePlayMod.ModElement {
	private static final Logger LOGGER = Logger.getLogger(EcoGlobal.class.getName());

	public EcoGlobal(ElementsMinewacheRolePlayMod instance) {
		super(instance, 105);
	}

	/**
	 * Creates a database connection if MySQL is enabled and available.
	 */
	@Nullable
	private Connection createConnection() {
		// This check runs before the config flag, so the warning is logged on every balance call
		// while the driver flag is off.
		if (!FeatureFlags.MYSQL_ENABLED) {
			LOGGER.warning("MySQL driver not present. Economy will run in offline mode.");
			return null;
		}
		if (!Dateiverwaltung.useMySQL) {
			return null;
		}
		try {
			// The port is fixed at 3306. Only the host and database name come from the config.
			String hostPortDb = Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName;
			String url = "jdbc:mysql://" + hostPortDb;
			return DriverManager.getConnection(url, Dateiverwaltung.username, Dateiverwaltung.password);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Failed to create database connection", e);
			return null;
		}
	}

	/**
	 * Retrieves the current balance of a player from the economy database.
	 * @param player the player whose balance to retrieve
	 * @return the current balance of the player, or 0.0 if not found or error occurs
	 */
	public double getBalance(@Nonnull EntityPlayer player) {
		if (player == null) {
			LOGGER.warning("Attempted to get balance for null player");
			return 0.0;
		}

		String uuid = player.func_110124_au().toString();
		String playerName = player.func_70005_c_();

		// A null resource is allowed in try-with-resources and is simply not closed, so the null
		// check inside still runs. Every call opens and closes its own connection.
		try (Connection conn = createConnection()) {
			if (conn == null) {
				// The same 0.0 is returned when MySQL is off, when no row exists, and when the
				// query fails. Callers cannot tell these apart from a real zero balance.
				LOGGER.info("MySQL disabled, returning 0 balance for player: " + playerName);
				return 0.0;
			}

			String sql = "SELECT money FROM economy WHERE uuid = ?";
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setString(1, uuid);

				try (ResultSet rs = stmt.executeQuery()) {
					if (rs.next()) {
						double balance = rs.getDouble("money");
						LOGGER.fine("Retrieved balance " + balance + " for player: " + playerName);
						return balance;
					} else {
						LOGGER.info("Player not found in economy table: " + playerName);
						return 0.0;
					}
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Failed to retrieve balance for player: " + playerName, e);
			return 0.0;
		}
	}

	/**
	 * Sets the balance of a player in the economy database.
	 * @param player the player whose balance to set
	 * @param balance the new balance amount
	 * @return true if successful, false otherwise
	 */
	public boolean setBalance(@Nonnull EntityPlayer player, double balance) {
		if (player == null) {
			LOGGER.warning("Attempted to set balance for null player");
			return false;
		}

		// Zero is accepted, so a balance can be cleared. Only values below zero are refused.
		if (balance < 0) {
			LOGGER.warning("Attempted to set negative balance for player: " + player.func_70005_c_());
			return false;
		}

		String uuid = player.func_110124_au().toString();
		String playerName = player.func_70005_c_();

		try (Connection conn = createConnection()) {
			if (conn == null) {
				LOGGER.info("MySQL disabled, cannot set balance for player: " + playerName);
				return false;
			}

			// UPDATE never creates a row. A player with no economy row affects 0 rows, and the
			// method returns false.
			String sql = "UPDATE economy SET money = ? WHERE uuid = ?";
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setDouble(1, balance);
				stmt.setString(2, uuid);

				int rowsAffected = stmt.executeUpdate();
				if (rowsAffected > 0) {
					LOGGER.fine("Set balance " + balance + " for player: " + playerName);
					return true;
				} else {
					LOGGER.warning("No rows affected when setting balance for player: " + playerName);
					return false;
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Failed to set balance for player: " + playerName, e);
			return false;
		}
	}

	/**
	 * Adds an amount to the current balance of a player.
	 * @param player the player whose balance to modify
	 * @param amount the amount to add (must be positive)
	 * @return true if successful, false otherwise
	 */
	public boolean addBalance(@Nonnull EntityPlayer player, double amount) {
		if (player == null) {
			LOGGER.warning("Attempted to add balance for null player");
			return false;
		}

		// Zero and negative amounts are refused, so this method can never lower a balance.
		if (amount <= 0) {
			LOGGER.warning("Attempted to add non-positive amount to player: " + player.func_70005_c_());
			return false;
		}

		String uuid = player.func_110124_au().toString();
		String playerName = player.func_70005_c_();

		try (Connection conn = createConnection()) {
			if (conn == null) {
				LOGGER.info("MySQL disabled, cannot add balance for player: " + playerName);
				return false;
			}

			// Adding inside the statement avoids a separate read in Java. With a stored 10.0 and
			// amount 2.5, the row becomes 12.5.
			String sql = "UPDATE economy SET money = money + ? WHERE uuid = ?";
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setDouble(1, amount);
				stmt.setString(2, uuid);

				int rowsAffected = stmt.executeUpdate();
				if (rowsAffected > 0) {
					LOGGER.fine("Added " + amount + " to balance for player: " + playerName);
					return true;
				} else {
					LOGGER.warning("No rows affected when adding balance for player: " + playerName);
					return false;
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Failed to add balance for player: " + playerName, e);
			return false;
		}
	}

	/**
	 * Removes an amount from the current balance of a player.
	 * @param player the player whose balance to modify
	 * @param amount the amount to remove
	 * @return true if successful, false otherwise
	 */
	public boolean removeBalance(@Nonnull EntityPlayer player, double amount) {
		if (player == null) {
			LOGGER.warning("Attempted to remove balance for null player");
			return false;
		}

		if (amount <= 0) {
			LOGGER.warning("Attempted to remove non-positive amount from player: " + player.func_70005_c_());
			return false;
		}

		String uuid = player.func_110124_au().toString();
		String playerName = player.func_70005_c_();

		try (Connection conn = createConnection()) {
			if (conn == null) {
				LOGGER.info("MySQL disabled, cannot remove balance for player: " + playerName);
				return false;
			}

			// Prüfe Kontostand
			double currentBalance = getBalance(player);
			if (currentBalance < amount) {
				LOGGER.warning("Insufficient balance for player " + playerName + ": has " + currentBalance + ", needs " + amount);
				return false;
			}

			// The subtraction is done in SQL on the stored value, not on currentBalance, and only
			// where that value still covers the amount, so two removals at once cannot overdraw.
			String sql = "UPDATE economy SET money = money - ? WHERE uuid = ? AND money >= ?";
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setDouble(1, amount);
				stmt.setString(2, uuid);
				stmt.setDouble(3, amount);

				int rowsAffected = stmt.executeUpdate();
				if (rowsAffected > 0) {
					LOGGER.fine("Removed " + amount + " from balance for player: " + playerName);
					return true;
				} else {
					LOGGER.warning("No rows affected when removing balance for player: " + playerName);
					return false;
				}
			}
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Failed to remove balance for player: " + playerName, e);
			return false;
		}
	}

	/**
	 * Retrieves the UUID of a player by their name (if currently online).
	 * @param playerName the name of the player
	 * @return the UUID of the player, or null if not found or player is offline
	 */
	@Nullable
	public UUID getPlayerUUID(@Nonnull String playerName) {
		if (playerName == null || playerName.trim().isEmpty()) {
			LOGGER.warning("Attempted to get UUID for null or empty player name");
			return null;
		}

		try {
			FMLCommonHandler commonHandler = FMLCommonHandler.instance();
			if (commonHandler.getMinecraftServerInstance() == null) {
				LOGGER.warning("Server instance not available");
				return null;
			}

			// This works only for online players in singleplayer or on server
			EntityPlayer player = commonHandler.getMinecraftServerInstance().func_184103_al().func_152612_a(playerName);
			if (player != null) {
				LOGGER.fine("Found UUID for player: " + playerName);
				return player.func_110124_au();
			} else {
				LOGGER.info("Player not found or not online: " + playerName);
				return null;
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Error getting UUID for player: " + playerName, e);
			return null;
		}
	}
}
