/*
 * Sends chat and console commands through Host and TestHost to the mod's economy, paycheck and
 * emergency-call code, then checks the replies and the rows read back over JDBC. config copies
 * config/minewache.cfg into the shared temporary directory with chosen keys replaced and reruns
 * Dateiverwaltung.preInit on that copy, after which MySQLCreate.preInit builds missing tables and
 * columns. The class starts with mysqlOn and ends with restore. Tests that point the mod elsewhere
 * call mysqlOn again before they finish, mostly in a finally block, so later tests keep the
 * minewache_test settings.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.database.MySQLCreate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import standin.Host;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Economy, paycheck and /110 against the MariaDB on 127.0.0.1:3306 (database minewache_test). */
class EcoMySQLTest {
	@TempDir
	static Path dir;

	/** Writes the default minewache.cfg with the given key/value pairs into dir and reads it as the mod does. */
	static void config(Path dir, String... keyValues) throws Exception {
		TestHost.server();
		String text = new String(Files.readAllBytes(new File("config/minewache.cfg").toPath()), StandardCharsets.UTF_8);
		// Each key/value pair rewrites the line that starts with B:, I: or S: plus the key and =,
		// keeping that prefix through $1 and stopping at the line end because . does not match a
		// newline; the pair DatabaseName, minewache_test turns S:DatabaseName=<old> into
		// S:DatabaseName=minewache_test. A key with no such line leaves the text as it was, and an
		// odd argument count throws on keyValues[i + 1].
		for (int i = 0; i < keyValues.length; i += 2) text = text.replaceAll("([BIS]:)" + keyValues[i] + "=.*", "$1" + keyValues[i] + "=" + keyValues[i + 1]);
		Files.write(dir.resolve("minewache.cfg"), text.getBytes(StandardCharsets.UTF_8));
		new Dateiverwaltung(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(dir.toFile(), null));
	}

	/**
	 * Reloads from the untouched config folder; the tests treat that configuration as MySQL
	 * switched off, where MySQLCreate creates nothing and /money reports no connection.
	 */
	static void restore() {
		new Dateiverwaltung(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(new File("config"), null));
	}

	static void mysqlOn() throws Exception {
		// payCheckInterval 3 has to match the Host.tick(3) in the paycheck test, which expects
		// exactly one payout.
		config(dir, "UseMySQL", "true", "Host", "127.0.0.1", "DatabaseName", "minewache_test", "Username", "minewache", "Password", "minewache", "payCheckInterval", "3");
		new MySQLCreate(new ElementsMinewacheRolePlayMod()).preInit(null);
	}

	@BeforeAll
	static void on() throws Exception { mysqlOn(); }

	@AfterAll
	static void off() { restore(); }

	static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/minewache_test?useSSL=false", "minewache", "minewache");
	}

	/**
	 * Binds args to the placeholders in order from 1 and returns each row as its column strings
	 * joined with |, so money 7 and world world come back as "7.0|world"; statements that return
	 * only an update count, such as UPDATE or DROP, give an empty list.
	 */
	static List<String> query(String sql, Object... args) throws Exception {
		try (Connection c = db(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) s.setObject(i + 1, args[i]);
			List<String> rows = new ArrayList<>();
			if (!s.execute()) return rows;
			ResultSet r = s.getResultSet();
			while (r.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) row.append(i > 1 ? "|" : "").append(r.getString(i));
				rows.add(row.toString());
			}
			return rows;
		}
	}

	/** Logs the player in with no economy, ausweis or polizei rows left from earlier runs. */
	static EntityPlayerMP fresh(String name) throws Exception {
		// The name-based UUID the tests expect the login to use, computed before the login so that
		// stale rows can be removed first.
		String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
		for (String table : new String[] {"economy", "ausweis", "polizei"}) query("DELETE FROM " + table + " WHERE uuid = ?", uuid);
		return TestHost.login(name);
	}

	static String money(EntityPlayerMP p) throws Exception {
		// Matching rows are joined with commas, so a missing row gives "" and a duplicate gives
		// "100.0,100.0", and either one fails an equality check against a single balance.
		return String.join(",", query("SELECT money FROM economy WHERE uuid = ?", p.func_110124_au().toString()));
	}

	@Test
	void tablesAreMadeAtStartAndAMissingColumnIsAddedOnALaterStartButNotWithoutMySQL() throws Exception {
		assertEquals(5, query("SELECT table_name FROM information_schema.tables WHERE table_schema = 'minewache_test' AND table_name IN ('ausweis','economy','garage','polizei','ema')").size());
		query("DROP TABLE ema");
		query("ALTER TABLE garage DROP COLUMN VehicleType");
		try {
			restore();
			new MySQLCreate(new ElementsMinewacheRolePlayMod()).preInit(null);
			assertTrue(query("SHOW TABLES LIKE 'ema'").isEmpty());
		} finally {
			// Runs in finally, so the tables and the MySQL settings come back even when the
			// assertion above fails; the two checks after it depend on that rebuild.
			mysqlOn();
		}
		assertEquals(1, query("SHOW TABLES LIKE 'ema'").size());
		assertEquals(1, query("SHOW COLUMNS FROM garage LIKE 'VehicleType'").size());
	}

	@Test
	void tablesAndColumnsAreMadeInTheConfiguredDatabaseThoughAnotherHoldsThem() throws Exception {
		// Empties minewache_test2 so that its tables can only come from this test while
		// minewache_test still holds the same ones; db still connects to minewache_test, which is
		// why these statements name the other schema.
		for (String table : new String[] {"ausweis", "economy", "garage", "polizei", "ema"}) query("DROP TABLE IF EXISTS minewache_test2." + table);
		try {
			config(dir, "UseMySQL", "true", "Host", "127.0.0.1", "DatabaseName", "minewache_test2", "Username", "minewache", "Password", "minewache");
			new MySQLCreate(new ElementsMinewacheRolePlayMod()).preInit(null);
			assertEquals(5, query("SELECT table_name FROM information_schema.tables WHERE table_schema = 'minewache_test2'").size());
			query("ALTER TABLE minewache_test2.garage DROP COLUMN VehicleType");
			new MySQLCreate(new ElementsMinewacheRolePlayMod()).preInit(null);
			assertEquals(1, query("SHOW COLUMNS FROM minewache_test2.garage LIKE 'VehicleType'").size());
		} finally {
			mysqlOn();
		}
	}

	@Test
	void loginMakesOneEconomyRowWithStartMoneyAndASecondLoginKeepsIt() throws Exception {
		EntityPlayerMP p = fresh("eco_join");
		String uuid = p.func_110124_au().toString();
		assertEquals(List.of("100.0|world"), query("SELECT money, world FROM economy WHERE uuid = ?", uuid));
		// Changing the balance before the second login shows that this login keeps an existing row
		// instead of resetting it to 100.
		query("UPDATE economy SET money = 7 WHERE uuid = ?", uuid);
		TestHost.login("eco_join");
		assertEquals(List.of("7.0|world"), query("SELECT money, world FROM economy WHERE uuid = ?", uuid));
	}

	@Test
	void moneyShowsTheBalanceWithTwoDecimalsAndOtherwiseSaysWhy() throws Exception {
		EntityPlayerMP p = fresh("eco_money");
		query("UPDATE economy SET money = 12.5 WHERE uuid = ?", p.func_110124_au().toString());
		Host.chat("eco_money", "/money");
		// String.format uses the JVM's default locale, so the expected separator follows that
		// locale, giving 12.50 or 12,50.
		assertEquals("§6Your balance: §a" + String.format("%.2f", 12.5), TestHost.lastChat("eco_money"));

		Host.console("money");
		assertEquals("[Server] §4Only players can use this command.", Host.log().get(Host.log().size() - 1));
		try {
			restore();
			Host.chat("eco_money", "/money");
			assertEquals("§4MySQL is not connected, balances are not available.", TestHost.lastChat("eco_money"));
		} finally {
			mysqlOn();
		}
	}

	@Test
	void ecoSetsAddsRemovesAndGetsBalances() throws Exception {
		Host.console("op eco_admin");
		TestHost.login("eco_admin");
		EntityPlayerMP t = fresh("eco_target");
		Host.chat("eco_admin", "/eco help");
		assertTrue(TestHost.lastChat("eco_admin").contains("remove"));
		Host.chat("eco_admin", "/eco get eco_target");
		assertEquals("§beco_target§6's Kontostand: 100.0", TestHost.lastChat("eco_admin"));
		Host.chat("eco_admin", "/eco set eco_target 20");
		assertEquals("§6Kontostand von §beco_target§6 auf 20.0 gesetzt", TestHost.lastChat("eco_admin"));
		Host.chat("eco_admin", "/eco add eco_target 5.5");
		// 20 + 5.5 = 25.5, and removing 5 then leaves 20.5, which money confirms in the table.
		assertTrue(TestHost.lastChat("eco_admin").endsWith("Neues Guthaben: 25.5"));
		Host.chat("eco_admin", "/eco remove eco_target 5");
		assertTrue(TestHost.lastChat("eco_admin").endsWith("Neues Guthaben: 20.5"));
		assertEquals("20.5", money(t));
		// With the row gone, add has to create one that holds just the amount, 7, and not 100 + 7.
		query("DELETE FROM economy WHERE uuid = ?", t.func_110124_au().toString());
		Host.chat("eco_admin", "/eco add eco_target 7");
		assertEquals(List.of("7.0|world"), query("SELECT money, world FROM economy WHERE uuid = ?", t.func_110124_au().toString()));
	}

	@Test
	void ecoRefusesOverdraftBadAmountsAndMissingArguments() throws Exception {
		Host.console("op eco_admin2");
		TestHost.login("eco_admin2");
		EntityPlayerMP t = fresh("eco_poor");
		// 100.01 is 0.01 above the start balance of 100, the smallest overdraft at two decimals.
		Host.chat("eco_admin2", "/eco remove eco_poor 100.01");
		assertEquals("§4Unzureichende Mittel auf eco_poor's Konto.", TestHost.lastChat("eco_admin2"));
		Host.chat("eco_admin2", "/eco add eco_poor zehn");
		assertTrue(TestHost.lastChat("eco_admin2").contains("ltiger Betrag."));
		assertEquals("100.0", money(t));
		Host.chat("eco_admin2", "/eco set eco_poor");
		assertTrue(TestHost.lastChat("eco_admin2").endsWith("Verwendung: /eco set [playername] <amount>"));
		Host.chat("eco_admin2", "/eco");
		assertTrue(TestHost.lastChat("eco_admin2").endsWith("Verwende /eco help f\u00fcr Hilfe."));
	}

	@Test
	void paycheckPaysTheRankSalaryOrTheFlatCountEveryInterval() throws Exception {
		File ranks = new File("config/minewache/mw-ranks/ranks/EcoJob.txt");
		ranks.getParentFile().mkdirs();
		Files.write(ranks.toPath(), "Azubi;10\nChef;250.5\n".getBytes(StandardCharsets.UTF_8));
		try {
			EntityPlayerMP worker = fresh("eco_worker");
			worker.func_184211_a("Job_EcoJob_Chef");
			EntityPlayerMP idle = fresh("eco_idle");
			EntityPlayerMP norank = fresh("eco_norank");
			norank.func_184211_a("Job_EcoJob");
			// Three ticks equal the interval of 3, so one payout is expected: eco_worker gets
			// Chef's 250.5 for 100 + 250.5 = 350.5, eco_idle with no Job_ string gets the flat 50
			// for 150.0, and eco_norank, whose Job_EcoJob names no rank, keeps 100.0.
			Host.tick(3);
			assertEquals("100.0", money(norank));
			assertEquals("350.5", money(worker));
			assertEquals("150.0", money(idle));
			assertTrue(TestHost.lastChat("eco_worker").contains("Gehalt in H\u00f6he von §a250.5\u20ac "));
			assertTrue(TestHost.lastChat("eco_idle").contains("Arbeitslosengeld in H\u00f6he von §a50.0\u20ac"));
		} finally {
			// The rank file is deleted and the three players logged out even on failure, so they
			// are not online during other tests' ticks.
			ranks.delete();
			Host.logout("eco_worker");
			Host.logout("eco_idle");
			Host.logout("eco_norank");
		}
	}

	@Test
	void emergencyCallIsStoredAndToldToCallerAndPoliceOnceInFiveMinutes() throws Exception {
		EntityPlayerMP caller = fresh("eco_caller");
		String uuid = caller.func_110124_au().toString();
		// Gives the caller an ausweis row with the next free id, which is 1 on an empty table;
		// that name then shows in both messages.
		query("INSERT INTO ausweis (id, uuid, name, lastname) SELECT COALESCE(MAX(id), 0) + 1, ?, 'Max', 'Muster' FROM ausweis", uuid);
		TestHost.login("eco_cop").func_184211_a("Job_Polizei_2");
		TestHost.login("eco_civ").func_184211_a("Job_Feuerwehr_2");
		// The reported place is rounded down, so 10.5 becomes X=10 and -4.5 becomes Z=-5, not -4.
		caller.func_70107_b(10.5, 70, -4.5);
		// The call's id is predicted as one above the highest polizei id, which holds only if
		// nothing else inserts into polizei in the meantime.
		int id = Integer.parseInt(query("SELECT COALESCE(MAX(id), 0) + 1 FROM polizei").get(0));

		Host.chat("eco_caller", "/110 Einbruch im Haus");
		assertEquals("§6Dein Notruf wurde an die Polizei gesendet unter §bMax Muster", TestHost.lastChat("eco_caller"));
		assertEquals("§4Notruf 110 von Max Muster ID: " + id + " - Infos: Einbruch im Haus - Ort: X=10 Y=70 Z=-5", TestHost.lastChat("eco_cop"));
		assertNull(TestHost.lastChat("eco_civ"));
		assertEquals(List.of(id + "|Einbruch im Haus|X=10 Y=70 Z=-5|1"), query("SELECT id, description, cords, active FROM polizei WHERE uuid = ?", uuid));

		Host.chat("eco_caller", "/110 nochmal");
		// The wait is 300 seconds; 299 is also accepted because a second may pass between the two
		// calls.
		assertTrue(TestHost.lastChat("eco_caller").matches("§4Du kannst erst in (299|300) Sekunden einen neuen Notruf senden!"));
		assertEquals(1, query("SELECT id FROM polizei WHERE uuid = ?", uuid).size());
	}

	@Test
	void emergencyCallWithoutIdIsAnonymousClosesItsConnectionWithNoBotAndNeedsTextAndAPlayer() throws Exception {
		fresh("eco_anon");
		Host.chat("eco_anon", "/110");
		assertEquals("§4Bitte gib eine Nachricht ein.", TestHost.lastChat("eco_anon"));
		// The count includes the connection that query itself holds open, which is also open when
		// before is measured, so the two counts compare like for like.
		String connections = "SELECT COUNT(*) FROM information_schema.processlist WHERE user = 'minewache'";
		int before = Integer.parseInt(query(connections).get(0));
		// stderr is captured around the anonymous call and restored in finally, and it has to stay
		// empty.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			Host.chat("eco_anon", "/110 Hilfe");
		} finally {
			System.setErr(stderr);
		}
		assertEquals("", err.toString());
		assertEquals("§6Dein Notruf wurde an die Polizei gesendet unter §bAnonym ", TestHost.lastChat("eco_anon"));
		// Gives the server up to 100 × 50 ms = 5 seconds for the connection count to fall back to
		// its level before the call.
		for (int i = 0; i < 100 && Integer.parseInt(query(connections).get(0)) > before; i++) Thread.sleep(50);
		assertTrue(Integer.parseInt(query(connections).get(0)) <= before);
		Host.console("110 Hilfe");
		assertTrue(Host.log().get(Host.log().size() - 1).contains("nur von einem Spieler"));

		fresh("eco_lost"); // an unreachable database: the caller is told and may call again
		config(dir, "UseMySQL", "true", "Host", "127.0.0.1", "DatabaseName", "minewache_none", "Username", "minewache", "Password", "minewache");
		Host.chat("eco_lost", "/110 Hilfe");
		// The MySQL settings are restored before the checks, so a failing assertion does not leave
		// later tests on the unreachable database.
		mysqlOn();
		assertTrue(TestHost.lastChat("eco_lost").endsWith("Beim Senden deines Notrufs ist ein Fehler aufgetreten. Bitte versuche es erneut."));
		Host.chat("eco_lost", "/110 Hilfe");
		assertEquals("§6Dein Notruf wurde an die Polizei gesendet unter §bAnonym ", TestHost.lastChat("eco_lost"));
	}
}
