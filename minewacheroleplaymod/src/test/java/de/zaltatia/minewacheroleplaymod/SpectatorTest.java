/*
 * Drives the mod's spectator features through a host that runs a server and per-player clients in
 * one process: /gmforcev, commands typed with a leading 7, the fly-down key and the sneak/fly-down
 * swap in spectator mode. Recorder puts itself into the server's command map under a name, so the
 * commands the mod issues to that name can be observed, and it puts the previous entry back on
 * close, which is why each use sits in try-with-resources. Client-side reactions appear only after
 * clientTick posts an END tick on that player's client, so mode() ticks right after each switch.
 * Key codes are static state, and a finally block puts them back.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.keybinds.KeyBindingFlyDown;
import de.zaltatia.minewacheroleplaymod.keybinds.SpectatorKeySwap;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.client.CPacketPlayer;
import net.minecraft.network.play.server.SPacketEntityVelocity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import standin.Host;

import org.junit.jupiter.api.Test;

/** /gmforcev, the chat fixer, the fly-down key and the spectator key swap. */
class SpectatorTest {
	/** Stands in for a command of another mod (cpm) or records one (vanish), until closed. */
	static final class Recorder extends CommandBase implements AutoCloseable {
		/**
		 * Key under which this recorder sits in the command map; it is also returned as the
		 * command's name and usage text.
		 */
		final String name;
		/**
		 * One entry per execution, formatted as "sender name: args joined by spaces", e.g.
		 * "Server: setskin -r spec_forced" when the server sends that command.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Entry the map held under this name before the recorder replaced it, or null if there was
		 * none; close() puts it back.
		 */
		final ICommand before;

		Recorder(String name) {
			this.name = name;
			// Map.put returns the previous mapping, so this one call both registers the recorder
			// and remembers what it displaced.
			before = commands().put(name, this);
		}

		static Map<String, ICommand> commands() {
			// The result is cast to CommandHandler and its name-to-command map is used directly,
			// so a put or remove here changes which object later commands with that name reach.
			return ((CommandHandler) TestHost.server().func_71187_D()).func_71555_a();
		}

		@Override
		public String func_71517_b() { return name; }

		@Override
		public String func_71518_a(ICommandSender sender) { return name; }

		@Override
		public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

		@Override
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			// With no arguments String.join yields an empty string, so the entry ends in ": ", as
			// the vanish check in the swap test expects.
			calls.add(sender.func_70005_c_() + ": " + String.join(" ", args));
		}

		@Override
		public void close() {
			// Either removes the entry or restores the displaced command, so later tests see the
			// command map as it was before.
			if (before == null) commands().remove(name); else commands().put(name, before);
		}
	}

	/** One END tick of this player's client only (other clients share the key settings). */
	static void clientTick(String name) {
		Host.onClient(TestHost.client(name), () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)));
	}

	/**
	 * Ticks the player's client right after the switch, so the client has reacted (for example by
	 * swapping keys) before the test asserts anything.
	 */
	static void mode(EntityPlayerMP player, GameType type) {
		player.func_71033_a(type);
		clientTick(player.func_70005_c_());
	}

	@Test
	void gmforcevForcesTheModeKeepsItAndTogglesOff() {
		// Captures the skin commands the mod sends to cpm during this test; closing puts any
		// earlier cpm command back.
		try (Recorder cpm = new Recorder("cpm")) {
			EntityPlayerMP target = TestHost.login("spec_forced");
			// Logging in alone already issues a skin reset for the player, before any mode is
			// forced.
			assertEquals("Server: setskin -r spec_forced", cpm.calls.get(cpm.calls.size() - 1));
			// The name is typed in mixed case, yet the forced mode and the messages reach
			// spec_forced.
			Host.console("gmforcev Spec_Forced creative");
			assertEquals(GameType.CREATIVE, target.field_71134_c.func_73081_b());
			assertEquals("§aYour game mode is now forced to creative", TestHost.lastChat("spec_forced"));
			assertTrue(Host.log().contains("[Server] §aspec_forced is now forced into game mode creative"));
			// The forced skin argument is compared as an opaque string.
			assertTrue(cpm.calls.contains("Server: setskin -f spec_forced UwsBAQMKAAEBAAgCCQEAAAAAADA="));

			target.func_71033_a(GameType.SURVIVAL);
			Host.tick(1);
			// One server tick is enough to undo a change away from the forced mode and to tell the
			// player so.
			assertEquals(GameType.CREATIVE, target.field_71134_c.func_73081_b());
			assertTrue(TestHost.lastChat("spec_forced").endsWith("You are forced into game mode creative"));
			target.func_71033_a(GameType.ADVENTURE);
			// A dimension change event puts the forced mode back at once, with no tick in between.
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(target, 0, -1));
			assertEquals(GameType.CREATIVE, target.field_71134_c.func_73081_b());
			// A fresh login creates a new player object, and it still comes back in creative, so
			// the force outlasts a logout.
			target = TestHost.login("spec_forced");
			assertEquals(GameType.CREATIVE, target.field_71134_c.func_73081_b());

			// Naming survival here lifts the force instead of forcing survival, and the current
			// mode stays creative until it is changed.
			Host.console("gmforcev spec_forced survival");
			assertEquals("§aYou can change your game mode again", TestHost.lastChat("spec_forced"));
			assertEquals("Server: setskin -r spec_forced", cpm.calls.get(cpm.calls.size() - 1));
			assertEquals(GameType.CREATIVE, target.field_71134_c.func_73081_b());
			target.func_71033_a(GameType.SURVIVAL);
			Host.tick(1);
			// Once the force is lifted, a change of mode survives the next tick.
			assertEquals(GameType.SURVIVAL, target.field_71134_c.func_73081_b());
		}
	}

	@Test
	void gmforcevAnswersWrongInput() {
		TestHost.login("spec_admin");
		// The admin is made op first so that the replies below come from the command's own input
		// checks.
		Host.console("op spec_admin");
		// With only one argument the command answers with its usage line.
		Host.chat("spec_admin", "/gmforcev spec_admin");
		assertTrue(TestHost.lastChat("spec_admin").endsWith("Usage: /gmforcev <playername> <gamemode>"));
		Host.chat("spec_admin", "/gmforcev spec_admin flying");
		assertTrue(TestHost.lastChat("spec_admin").endsWith("Invalid game mode: flying"));
		Host.chat("spec_admin", "/gmforcev spec_nobody creative");
		assertTrue(TestHost.lastChat("spec_admin").endsWith("Player spec_nobody was not found"));
		TestHost.login("spec_user");
		Host.chat("spec_user", "/gmforcev spec_user creative");
		// A non-op's attempt leaves the mode unchanged; the mode is read through the server's
		// player list.
		assertEquals(GameType.SURVIVAL, Host.server().func_184103_al().func_152612_a("spec_user").field_71134_c.func_73081_b());
	}

	@Test
	void aCommandTypedWithASevenRunsAndIsNotBroadcast() {
		TestHost.login("spec_seven");
		TestHost.login("spec_other");
		Host.console("op spec_seven");
		// Line count of the bystander's chat before the 7-commands, so any broadcast would show up
		// as extra lines.
		int heard = TestHost.chat("spec_other").size();
		Host.chat("spec_seven", "7gmforcev");
		List<String> chat = TestHost.chat("spec_seven");
		// The usage reply is followed by two more lines, the last of which is the mod's
		// confirmation naming the command with a slash.
		assertTrue(chat.get(chat.size() - 3).endsWith("Usage: /gmforcev <playername> <gamemode>"));
		assertEquals("§aRan the command: /gmforcev", chat.get(chat.size() - 1));
		Host.chat("spec_seven", "7nosuchcommand x");
		// An unknown command typed with a 7 yields the mod's German failure message instead of a
		// broadcast.
		assertTrue(TestHost.lastChat("spec_seven").contains("Ups... ich konnte den Command leider nicht ausführen."));
		assertEquals(heard, TestHost.chat("spec_other").size());
		// A 7 followed by a space counts as ordinary chat and reaches the other player as one
		// line.
		Host.chat("spec_seven", "7 not a command");
		assertEquals(heard + 1, TestHost.chat("spec_other").size());
	}

	@Test
	void theFlyDownKeySinksASpectatorOnlyWithoutAScreen() {
		EntityPlayerMP player = TestHost.login("spec_fly");
		Minecraft mc = TestHost.client("spec_fly");
		try {
			mode(player, GameType.SPECTATOR);
			Host.key("spec_fly", 34, true);
			clientTick("spec_fly");
			// While held, the key sets downward motion to -0.125 in one client tick and sends a
			// player packet.
			assertEquals(-0.125, mc.field_71439_g.field_70181_x, 1e-6);
			assertTrue(mc.field_71439_g.field_71174_a.sentPackets.get(mc.field_71439_g.field_71174_a.sentPackets.size() - 1) instanceof CPacketPlayer);
			Host.key("spec_fly", 34, false);
			clientTick("spec_fly");
			// Releasing the key puts the motion back to zero on the next tick.
			assertEquals(0.0, mc.field_71439_g.field_70181_x);

			// With the controls screen open, the same key press leaves the player's motion
			// untouched.
			Host.onClient(mc, () -> mc.func_147108_a(new GuiControls(null, mc.field_71474_y)));
			Host.key("spec_fly", 34, true);
			clientTick("spec_fly");
			assertEquals(0.0, mc.field_71439_g.field_70181_x);
			Host.key("spec_fly", 34, false);
			Host.onClient(mc, () -> mc.func_147108_a(null));
			mode(player, GameType.SURVIVAL);
			// Outside spectator mode, returning to survival with the key released leaves the
			// motion at zero.
			assertEquals(0.0, mc.field_71439_g.field_70181_x);

			// The message from a spectator's client moves the player and sends the motion back.
			player.func_71033_a(GameType.SPECTATOR);
			// The server handler is called directly with a server-side context, the way a
			// spectator client's message would arrive, and the last packet sent to that player
			// carries the motion value checked below.
			new KeyBindingFlyDown.KeyBindingPressedMessageHandler().onMessage(new KeyBindingFlyDown.KeyBindingPressedMessage(true), new MessageContext(player.field_71135_a, Side.SERVER));
			assertEquals(-1000, ((SPacketEntityVelocity) player.field_71135_a.sentPackets.get(player.field_71135_a.sentPackets.size() - 1)).func_149410_e());
			player.func_71033_a(GameType.SURVIVAL);

			// Sneak and fly-down on mouse buttons: the swapped fly-down key is a mouse button too.
			mc.field_71474_y.field_74311_E.func_151462_b(-98);
			// The two codes are set before entering spectator, so the swap below works on mouse
			// codes.
			KeyBindingFlyDown.KEY_FLYDOWN.func_151462_b(-99);
			KeyBinding.func_74508_b();
			mode(player, GameType.SPECTATOR);
			clientTick("spec_fly");
			// Entering spectator with no button held gives no motion.
			assertEquals(0.0, mc.field_71439_g.field_70181_x);
			Host.key("spec_fly", -98, true);
			clientTick("spec_fly");
			// Pressing the original sneak code now sinks the player, because the swap moved that
			// code to fly-down.
			assertEquals(-0.125, mc.field_71439_g.field_70181_x, 1e-6);
		} finally {
			// Keys are released before the bindings are reset, so no held state carries over into
			// other tests that share these bindings.
			Host.key("spec_fly", 34, false);
			Host.key("spec_fly", -98, false);
			mode(player, GameType.SURVIVAL);
			mc.field_71474_y.field_74311_E.func_151462_b(42);
			// Restores sneak to 42 and fly-down to 34, the codes the other tests start from.
			KeyBindingFlyDown.KEY_FLYDOWN.func_151462_b(34);
			KeyBinding.func_74508_b();
		}
	}

	@Test
	void spectatorSwapsSneakAndFlyDownAndRestoresThem() throws Exception {
		// Properties file under the client run directory where the swap keeps each player's
		// original codes as "<name>.origSneak" and "<name>.origFlyDown".
		File props = new File(Host.runDir(), "client/config/minewache_spectator_keys.properties");
		// Entering spectator makes the mod call vanish as the player with no arguments, and this
		// recorder captures those calls.
		try (Recorder vanish = new Recorder("vanish")) {
			EntityPlayerMP player = TestHost.login("spec_swap");
			Minecraft mc = TestHost.client("spec_swap");
			mode(player, GameType.SPECTATOR);
			// Swapped in spectator mode: sneak holds the former fly-down code 34 and fly-down
			// holds the former sneak code 42.
			assertEquals(34, mc.field_71474_y.field_74311_E.func_151463_i());
			assertEquals(42, KeyBindingFlyDown.KEY_FLYDOWN.func_151463_i());
			assertEquals("42", load(props).getProperty("spec_swap.origSneak"));
			assertEquals("34", load(props).getProperty("spec_swap.origFlyDown"));
			assertEquals(List.of("spec_swap: "), vanish.calls);
			// The controls screen is opened, drawn and closed while the keys are swapped, and the
			// originals still come back below.
			Host.onClient(mc, () -> {
				mc.func_147108_a(new GuiControls(null, mc.field_71474_y));
				MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(mc.field_71462_r));
				mc.func_147108_a(null);
			});

			mode(player, GameType.SURVIVAL);
			// Leaving spectator restores both codes, removes the stored originals, writes sneak as
			// 42 into options.txt and adds a second vanish call.
			assertEquals(42, mc.field_71474_y.field_74311_E.func_151463_i());
			assertEquals(34, KeyBindingFlyDown.KEY_FLYDOWN.func_151463_i());
			assertFalse(load(props).containsKey("spec_swap.origSneak"));
			assertTrue(new String(Files.readAllBytes(new File(Host.runDir(), "client/options.txt").toPath())).contains("key_key.sneak:42"));
			assertEquals(2, vanish.calls.size());

			mode(player, GameType.SPECTATOR);
			assertEquals(34, mc.field_71474_y.field_74311_E.func_151463_i());
			// Logging in again while swapped gives a client whose sneak is already 42 and clears
			// the stored originals.
			player = TestHost.login("spec_swap");
			assertEquals(42, TestHost.client("spec_swap").field_71474_y.field_74311_E.func_151463_i());
			assertEquals(34, KeyBindingFlyDown.KEY_FLYDOWN.func_151463_i());
			assertFalse(load(props).containsKey("spec_swap.origFlyDown"));
			clientTick("spec_swap");
			// After one more tick the earlier client also reads 42, and the swap reports no
			// spectator as active.
			assertEquals(42, mc.field_71474_y.field_74311_E.func_151463_i());
			assertFalse(SpectatorKeySwap.isSpectatorActive());
		}
	}

	/**
	 * Reads the file again on each call, so every assertion sees what is on disk at that moment;
	 * try-with-resources closes the stream.
	 */
	static Properties load(File file) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}
}
