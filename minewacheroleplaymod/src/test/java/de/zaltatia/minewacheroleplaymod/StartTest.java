/*
 * Checks what starting the mod leaves behind and how its pre-init handlers read files: the main
 * config and its defaults, the camera and rank configs, creative tab icons and item tabs, network
 * channel names, the reading back and clamping of edited values, and the move of mw-* folders
 * under minewache. TestHost.server() starts the host in the working directory, so the relative
 * config/ paths point into it. To rerun a handler against other files, a test passes a temporary
 * directory as the config directory of a new FMLPreInitializationEvent.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.config.ConfigKamera;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.config.MwPathUpdate;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMinewacheModMoney;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;
import de.zaltatia.minewacheroleplaymod.item.ItemCoffee;
import de.zaltatia.minewacheroleplaymod.item.ItemDieMinewache;
import de.zaltatia.minewacheroleplaymod.item.ItemEuro1;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@Test
	void loadingTheModMakesItsConfigFilesTabsAndItems() throws Exception {
		TestHost.server();
		// Reads the generated main config as UTF-8 text so that its raw "type:key=value" lines can
		// be searched.
		String cfg = new String(Files.readAllBytes(new File("config/minewache.cfg").toPath()), StandardCharsets.UTF_8);
		assertTrue(cfg.contains("B:UseMySQL=false"), cfg);
		assertTrue(cfg.contains("I:startMoney=100"));
		assertTrue(new File("config/minewache/mw-config/mw-cam.cfg").isFile());
		assertTrue(new File("config/minewache/mw-ranks/mw-ranks.cfg").isFile());
		// The static fields hold the values read at startup, e.g. 100 for startMoney.
		assertEquals("§6", Dateiverwaltung.standard);
		assertEquals(100, Dateiverwaltung.startMoney);

		// Each tab's icon stack must carry the very item instance the mod registered, which is
		// checked with assertSame.
		assertSame(ItemDieMinewache.item, TabMWBuildingBlocks.tab.func_78016_d().func_77973_b());
		assertSame(ItemDieMinewache.item, TabSarosNewBlocksMod.tab.func_78016_d().func_77973_b());
		assertSame(ItemEuro1.item, TabMinewacheModMoney.tab.func_78016_d().func_77973_b());
		assertSame(TabMinewacheModMoney.tab, ItemEuro1.item.func_77640_w());
		assertEquals("saros_new_blocks_mod:coffee", ItemCoffee.item.getRegistryName().toString());
		assertSame(TabSarosNewBlocksMod.tab, ItemCoffee.item.func_77640_w());
	}

	@Test
	void aSecondElementsInstanceOpensNoSecondChannelAndEveryChannelNameFitsAClient() {
		TestHost.server();
		// Builds a second instance after startup; afterwards every client channel name must still
		// be at most 20 characters long.
		new ElementsMinewacheRolePlayMod();
		for (String name : NetworkRegistry.INSTANCE.channelNamesFor(Side.CLIENT)) assertTrue(name.length() <= 20, name);
	}

	@Test
	void changedConfigValuesAreReadBackAndClampedOnTheNextStart(@TempDir Path dir) throws Exception {
		TestHost.server();
		Path cfg = dir.resolve("minewache.cfg");
		// Copies the real config with three edits: startMoney -5, warning aqua and payCheckCount
		// 75.
		String text = new String(Files.readAllBytes(new File("config/minewache.cfg").toPath()), StandardCharsets.UTF_8)
				.replace("I:startMoney=100", "I:startMoney=-5").replace("S:warning=dark_red", "S:warning=aqua")
				.replace("I:payCheckCount=50", "I:payCheckCount=75");
		Files.write(cfg, text.getBytes(StandardCharsets.UTF_8));
		try {
			// Pre-init rerun on the temporary directory: -5 is clamped to 0, aqua becomes "§b",
			// and 75 is taken as written.
			new Dateiverwaltung(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(dir.toFile(), null));
			assertEquals(0, Dateiverwaltung.startMoney);
			assertEquals("§b", Dateiverwaltung.warning);
			assertEquals(75, Dateiverwaltung.payCheckCount);
		} finally {
			// Rerunning against config/ puts the static values back; without this, startMoney 0
			// and the other edits would carry over into later tests.
			new Dateiverwaltung(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(new File("config"), null));
		}
		assertEquals(100, Dateiverwaltung.startMoney);
	}

	@Test
	void anExistingCameraConfigIsReadBack(@TempDir Path dir) throws Exception {
		Path cam = dir.resolve("minewache/mw-config/mw-cam.cfg");
		Files.createDirectories(cam.getParent());
		// Camera settings are written as "Key = value" lines, one per setting.
		Files.write(cam, "Fov = 90\nGamma = 0.5\nRenderDistance = 8\n".getBytes(StandardCharsets.UTF_8));
		new ConfigKamera(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(dir.toFile(), null));
		assertEquals(90, ConfigKamera.getCurrentFov());
		assertEquals(8, ConfigKamera.getCurrentRenderDistance());
		assertEquals(0.5F, ConfigKamera.getCurrentGamma());
		Files.write(cam, "Fov = 80\nGamma = 1,0\n".getBytes(StandardCharsets.UTF_8)); // no number: reported, the start goes on
		// A direct reload of the edited file still applies Fov 80 even though the Gamma line holds
		// no number.
		ConfigKamera.loadConfigFromFile(cam.toFile());
		assertEquals(80, ConfigKamera.getCurrentFov());
	}

	@Test
	void mwFoldersMoveUnderMinewache(@TempDir Path dir) throws Exception {
		Path ranks = dir.resolve("mw-ranks/ranks/police.txt");
		Files.createDirectories(ranks.getParent());
		Files.write(ranks, "1;100".getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(dir.resolve("other"));
		// Pre-init moves mw-ranks below minewache with its content unchanged and leaves folders
		// that do not start with mw- alone.
		new MwPathUpdate(new ElementsMinewacheRolePlayMod()).preInit(new FMLPreInitializationEvent(dir.toFile(), null));
		assertFalse(Files.exists(dir.resolve("mw-ranks")));
		assertTrue(Files.exists(dir.resolve("other")));
		assertEquals("1;100", new String(Files.readAllBytes(dir.resolve("minewache/mw-ranks/ranks/police.txt")), StandardCharsets.UTF_8));
	}
}
