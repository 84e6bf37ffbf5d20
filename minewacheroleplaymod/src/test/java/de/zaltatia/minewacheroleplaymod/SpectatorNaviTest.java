/*
 * Tests /navi on roads built in the world. Before all tests, road blocks are laid at y 63 and
 * navicords.txt is written with name;x y z lines that map names to goals. Each test places a
 * player, sends /navi and checks the route the client state holds. It then advances the server by
 * ticks and reads the chat guidance. navicords.txt is deleted after all tests, while the placed
 * blocks stay.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.navi.client.NaviClientState;
import de.zaltatia.minewacheroleplaymod.navi.command.CommandNavi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketParticles;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Host;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /navi on a road of blocks named in NaviItems, x 2000..2010 at z 2000, under y 64. */
class SpectatorNaviTest {
	/** A road block of another mod, known to the world only by its registry name. */
	static final Block ROAD = new Block(Material.field_151576_e).setRegistryName("furenikusroads", "road_block_fine");
	static final File CORDS = new File("config/minewache/navicords.txt");

	@BeforeAll
	static void road() throws Exception {
		World world = TestHost.server().func_71218_a(0);
		// Road at y 63 lies under a player standing at y 64.
		for (int x = 2000; x <= 2010; x++) world.func_175656_a(new BlockPos(x, 63, 2000), ROAD.func_176223_P());
		CORDS.getParentFile().mkdirs();
		// spec_field lies off the road, spec_here is the road's start and spec_hill is on the
		// wider road built in its own test.
		Files.write(CORDS.toPath(), "spec_markt;2010 64 2000\nspec_field;2010 64 2020\nspec_here;2000 64 2000\nspec_hill;3010 65 3000\n".getBytes(StandardCharsets.UTF_8));
	}

	@AfterAll
	static void clean() {
		CORDS.delete();
	}

	static String navi(String name, String text) {
		Host.chat(name, "/navi " + text);
		return TestHost.lastChat(name);
	}

	@Test
	void naviSendsTheRouteAndGuidesToTheGoal() {
		EntityPlayerMP player = TestHost.login("spec_navi");
		player.func_70107_b(2000.5, 64, 2000.5);
		Host.chat("spec_navi", "/navi spec_markt");
		List<Vec3d> path = NaviClientState.getPath();
		// The client holds 5 block-centre points one above the feet (y 65 for feet at 64), from x
		// 2000.5 to 2004.5, not the whole road to x 2010.
		assertEquals(5, path.size());
		assertEquals("(2000.5, 65.0, 2000.5)", path.get(0).toString());
		assertEquals("(2004.5, 65.0, 2000.5)", path.get(4).toString());
		// Posted on the player's client thread to check that drawing the route runs.
		Host.onClient(Host.client("spec_navi"), () -> MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent()));

		// Clearing sent packets first lets the 11 particle packets be counted for these 10 ticks
		// alone.
		player.field_71135_a.sentPackets.clear();
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_navi").endsWith("Ziel in 10 Metern"));
		assertEquals(11, player.field_71135_a.sentPackets.stream().filter(p -> p instanceof SPacketParticles).count());
		// Standing three blocks off the road at z 2003 gives the off-route warning.
		player.func_70107_b(2005.5, 64, 2003.5);
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_navi").endsWith("Du hast die Route verlassen!"));
		// Two blocks before the goal at x 2010 already counts as arrived, and the arrival line is
		// still the newest after more ticks.
		player.func_70107_b(2008.5, 64, 2000.5);
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_navi").endsWith("Ziel Erreicht!"));
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_navi").endsWith("Ziel Erreicht!"));
	}

	@Test
	void naviClimbsARoadAndKeepsTheRouteCentredOnIt() {
		World world = TestHost.server().func_71218_a(0);
		// Five wide at z 3000..3004, one block higher from x 3006 on.
		for (int x = 3000; x <= 3010; x++)
			for (int z = 3000; z <= 3004; z++) world.func_175656_a(new BlockPos(x, x < 3006 ? 63 : 64, z), ROAD.func_176223_P());
		EntityPlayerMP player = TestHost.login("spec_hill");
		player.func_70107_b(3000.5, 64, 3000.5);
		Host.chat("spec_hill", "/navi spec_hill");
		// The route starts at z 3002.5, the middle of the five-wide road, though the player stands
		// at z 3000.5.
		assertEquals(3002.5, NaviClientState.getPath().get(0).field_72449_c);
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_hill").endsWith("Ziel in 11 Metern"));
		// Every server-side path node sits on z 3002, including those past the step up at x 3006.
		assertTrue(CommandNavi.getPlayerPaths().get(player).stream().allMatch(p -> p.func_177952_p() == 3002));
		// Drops this player's goal from the shared target map.
		CommandNavi.getPlayerTargets().remove(player);
	}

	@Test
	void naviAnswersWhatItCannotDo() {
		EntityPlayerMP player = TestHost.login("spec_lost");
		player.func_70107_b(2000.5, 64, 2000.5);
		// Covers each refusal: an empty name, an unknown name, an unreachable goal, a start
		// already at the goal and a start five blocks off the road at z 2005.
		assertTrue(navi("spec_lost", "").endsWith("Usage: /navi <name>"));
		assertTrue(navi("spec_lost", "spec_nowhere").endsWith("No coordinates found for name: spec_nowhere"));
		assertTrue(navi("spec_lost", "spec_field").endsWith("Keine Route!"));
		assertTrue(navi("spec_lost", "spec_here").endsWith("Du bist bereits am Ziel!"));
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_lost").endsWith("Ziel Erreicht!"));
		player.func_70107_b(2000.5, 64, 2005.5);
		assertTrue(navi("spec_lost", "spec_markt").endsWith("Du musst auf einer Straße stehen!"));
		Host.tick(10);
		assertTrue(TestHost.lastChat("spec_lost").endsWith("Du musst auf einer Straße stehen!"));
	}
}
