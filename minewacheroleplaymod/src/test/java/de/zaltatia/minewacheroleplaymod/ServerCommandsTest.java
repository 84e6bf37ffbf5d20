/*
 * Runs the mod's chat commands against a live test server. Each test logs players in by name and
 * sends command lines as chat or console input. It then checks the newest chat or log line, the
 * player's state, item NBT or files on disk. The helpers wrap the repeated steps. op logs a player
 * in and grants operator rights from the console, and hold puts a stack in the main hand and
 * returns it. last and lastLog read the newest chat or console line. Tests that change world time,
 * the nodrop setting or the static hideHud flag set them back in a finally block.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.command.CommandHudc;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import standin.Host;

import org.junit.jupiter.api.Test;

class ServerCommandsTest {
	/**
	 * Login comes before the console op, so the player exists by the time the op line runs, and
	 * the returned player is the one just created.
	 */
	static EntityPlayerMP op(String name) {
		EntityPlayerMP p = TestHost.login(name);
		Host.console("op " + name);
		return p;
	}

	static String last(String name) {
		return TestHost.lastChat(name);
	}

	/**
	 * Returns the stack it was given, so a test can place an item and keep a reference to it in
	 * one expression.
	 */
	static ItemStack hold(EntityPlayerMP p, ItemStack stack) {
		p.func_184611_a(EnumHand.MAIN_HAND, stack);
		return stack;
	}

	static String lastLog() {
		return Host.log().get(Host.log().size() - 1);
	}

	@Test
	void addloreAddsALineOnceAndNeedsAnItem() {
		EntityPlayerMP p = op("cmd_lore");
		ItemStack stack = hold(p, new ItemStack(Items.field_151144_bL));
		// The &a prefix comes back as the § form, as the first lore entry shows below, so the
		// command converts & colour codes before storing the line.
		Host.chat("cmd_lore", "/addlore &aShiny");
		Host.chat("cmd_lore", "/addlore Plain");
		assertTrue(last("cmd_lore").endsWith("The lore line was added to the item."));
		// Repeating the first line must be refused, which keeps the lore list at the two entries
		// counted below.
		Host.chat("cmd_lore", "/addlore &aShiny");
		assertTrue(last("cmd_lore").endsWith("The item already has this lore line."));
		// Lore is read from the display compound as a list of string tags (NBT type 8), here
		// ["§aShiny", "Plain"].
		NBTTagList lore = stack.func_77978_p().func_74775_l("display").func_150295_c("Lore", 8);
		assertEquals(2, lore.func_74745_c());
		assertEquals("§aShiny", lore.func_150307_f(0));
		// An empty stack in the main hand counts as holding nothing.
		hold(p, ItemStack.field_190927_a);
		Host.chat("cmd_lore", "/addlore Other");
		assertTrue(last("cmd_lore").endsWith("Hold an item in your hand to add a lore line."));
	}

	@Test
	void backReturnsToTheDeathOrDimensionChangePosition() {
		// Logged in without op, so the later successful /back shows the command works for ordinary
		// players.
		EntityPlayerMP p = TestHost.login("cmd_back");
		// Before any death or dimension change there is no stored spot.
		Host.chat("cmd_back", "/back");
		assertTrue(last("cmd_back").endsWith("There is no position to go back to."));
		p.func_70634_a(10, 70, -4);
		Host.die(p);
		// The y of 64 after death shows the player left the death spot, so ending up at y 70
		// afterwards can only come from /back.
		assertEquals(64.0, p.field_70163_u);
		Host.chat("cmd_back", "/back");
		// Casting each coordinate to int compares whole blocks, giving "10 70 -4" here.
		assertEquals("10 70 -4", (int) p.field_70165_t + " " + (int) p.field_70163_u + " " + (int) p.field_70161_v);
		assertTrue(last("cmd_back").endsWith("You were taken back to your last position."));

		p.func_70634_a(30, 80, 30);
		// Leaving dimension 0 from (30, 80, 30) stores that spot, and /back from dimension -1
		// returns the player to dimension 0 at x 30.
		Host.changeDimension(p, -1);
		p.func_70634_a(200, 40, 200);
		Host.chat("cmd_back", "/back");
		assertEquals(0, p.field_71093_bK);
		assertEquals(30.0, p.field_70165_t);
		Host.changeDimension(p, -1);
		p.func_70634_a(5, 50, 5);
		// A death after the next dimension change replaces the stored spot, so /back goes to
		// dimension -1 at x 5: the newest event wins.
		Host.die(p);
		Host.chat("cmd_back", "/back");
		assertEquals(-1, p.field_71093_bK);
		assertEquals(5.0, p.field_70165_t);
		// Ends in dimension 0 so later tests that use this player's world find it there.
		Host.changeDimension(p, 0);

		// The console has no player to move, and its refusal goes to the server log, not to chat.
		Host.console("back");
		assertTrue(lastLog().endsWith("Only a player can use /back."));
	}

	@Test
	void banipWritesTheBanAndKicksAndUnbanipRemovesIt() throws Exception {
		op("cmd_banop");
		Host.logout("cmd_bad");
		Host.login("cmd_bad", "10.20.30.40");
		File bans = new File(TestHost.server().func_71238_n(), "banned-ips.json");
		Host.chat("cmd_banop", "/banip cmd_bad");
		// A null lookup by name shows the banned player was kicked off the player list.
		assertNull(TestHost.server().func_184103_al().func_152612_a("cmd_bad"));
		// The ban is checked in banned-ips.json in the server directory, matching the "ip" entry
		// as written there.
		assertTrue(new String(Files.readAllBytes(bans.toPath()), StandardCharsets.UTF_8).contains("\"ip\": \"10.20.30.40\""));

		Host.chat("cmd_banop", "/unbanip 10.20.30.40");
		assertTrue(last("cmd_banop").endsWith("The IP address 10.20.30.40 is no longer banned."));
		// After unbanning, the address must not appear anywhere in the file.
		assertFalse(new String(Files.readAllBytes(bans.toPath()), StandardCharsets.UTF_8).contains("10.20.30.40"));
		Host.chat("cmd_banop", "/unbanip 10.20.30.40");
		assertTrue(last("cmd_banop").endsWith("The IP address 10.20.30.40 is not banned."));

		// by the name of an online player on the banned address
		Host.login("cmd_bad", "10.20.30.41");
		// The ban by name resolves cmd_bad to 10.20.30.41. Unbanning by cmd_bad2, another player
		// on the same address, finds that address too.
		Host.chat("cmd_banop", "/banip cmd_bad");
		Host.login("cmd_bad2", "10.20.30.41");
		Host.chat("cmd_banop", "/unbanip cmd_bad2");
		assertTrue(last("cmd_banop").endsWith("The IP address 10.20.30.41 is no longer banned."));
		Host.logout("cmd_bad2");

		Host.chat("cmd_banop", "/banip cmd_nobody");
		List<String> chat = TestHost.chat("cmd_banop");
		// The reply checked is the second-to-last chat line, not the last one.
		assertTrue(chat.get(chat.size() - 2).endsWith("That player is not online."));
		Host.chat("cmd_banop", "/unbanip cmd_nobody");
		assertTrue(chat.get(chat.size() - 2).endsWith("No IP address was found for cmd_nobody."));
	}

	@Test
	void godTogglesInvulnerabilityForSurvivalPlayersOnly() {
		EntityPlayerMP p = op("cmd_god");
		EntityPlayerMP c = TestHost.login("cmd_godc");
		// Creative mode is set and field_75102_a is cleared, so the check below shows that /god
		// reports success but leaves the flag off for a creative target.
		c.func_71033_a(GameType.CREATIVE);
		c.field_71075_bZ.field_75102_a = false;
		Host.chat("cmd_god", "/god cmd_godc");
		assertTrue(last("cmd_god").endsWith("God mode enabled."));
		assertFalse(c.field_71075_bZ.field_75102_a);
		// With no name /god targets the sender, and two calls switch the flag on and then off.
		Host.chat("cmd_god", "/god");
		assertTrue(p.field_71075_bZ.field_75102_a);
		Host.chat("cmd_god", "/god");
		assertFalse(p.field_71075_bZ.field_75102_a);
		Host.chat("cmd_god", "/god cmd_ghost");
		assertTrue(last("cmd_god").endsWith("Player cmd_ghost was not found."));
	}

	@Test
	void headGivesASkullWithItsOwner() {
		EntityPlayerMP p = op("cmd_head");
		// The two heads land in inventory slots 0 and 1 in call order: first the sender's own
		// head, then the named one.
		Host.chat("cmd_head", "/head");
		Host.chat("cmd_head", "/head Notch");
		assertTrue(last("cmd_head").endsWith("You received the head of Notch."));
		ItemStack own = p.field_71071_by.func_70301_a(0), other = p.field_71071_by.func_70301_a(1);
		assertSame(Items.field_151144_bL, own.func_77973_b());
		assertEquals(3, own.func_77952_i());
		assertEquals("cmd_head", own.func_77978_p().func_74779_i("SkullOwner"));
		assertEquals("Notch", other.func_77978_p().func_74779_i("SkullOwner"));
	}

	@Test
	void healRestoresSelfOthersAndEveryone() {
		EntityPlayerMP p = op("cmd_heal");
		EntityPlayerMP o = TestHost.login("cmd_healo");
		// Both values are lowered first, so the 20 and 20 checks below show that /heal raised
		// them.
		p.func_70606_j(3);
		p.func_71024_bL().func_75114_a(2);
		Host.chat("cmd_heal", "/heal");
		assertEquals(20.0F, p.func_110143_aJ());
		assertEquals(20, p.func_71024_bL().func_75116_a());
		o.func_70606_j(1);
		Host.chat("cmd_heal", "/heal cmd_healo");
		assertEquals(20.0F, o.func_110143_aJ());
		// Healing someone else messages both the target and the sender.
		assertTrue(last("cmd_healo").endsWith("You were healed by cmd_heal"));
		assertTrue(last("cmd_heal").endsWith("You healed cmd_healo."));
		o.func_70606_j(1);
		// * reaches every online player, including o, who was just lowered to 1 again.
		Host.chat("cmd_heal", "/heal *");
		assertEquals(20.0F, o.func_110143_aJ());
		assertTrue(last("cmd_heal").endsWith("All players were healed."));
		Host.chat("cmd_heal", "/heal cmd_ghost");
		assertTrue(last("cmd_heal").endsWith("Player cmd_ghost was not found."));
		Host.console("heal");
		assertTrue(lastLog().endsWith("Only a player can use /heal."));
	}

	@Test
	void hudHidesCrosshairHotbarAndHoldsChatBack() {
		// A player without op sends /hud, and the static hideHud flag stays false.
		TestHost.login("cmd_hudx");
		Host.chat("cmd_hudx", "/hud");
		assertFalse(CommandHudc.hideHud);
		EntityPlayerMP p = op("cmd_hud");
		Minecraft mc = TestHost.client("cmd_hud");
		Host.chat("cmd_hud", "/hud");
		// The finally block shows the HUD again even if an assertion fails, because hideHud is
		// static and would carry into later tests.
		try {
			// Posted on p's client thread. Forge's post returns true when a handler cancelled the
			// event, so crosshair and hotbar are hidden while TEXT still draws.
			Host.onClient(p, () -> {
				RenderGameOverlayEvent.Pre cross = new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.CROSSHAIRS);
				RenderGameOverlayEvent.Pre text = new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.TEXT);
				assertTrue(MinecraftForge.EVENT_BUS.post(cross));
				assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.HOTBAR)));
				assertFalse(MinecraftForge.EVENT_BUS.post(text));
			});
			// While the HUD is hidden, chat sent to the player is held back instead of shown.
			p.func_145747_a(new TextComponentString("cmd_hud held"));
			assertFalse(TestHost.chat("cmd_hud").contains("cmd_hud held"));
		} finally {
			Host.chat("cmd_hud", "/hud");
		}
		assertFalse(CommandHudc.hideHud);
		assertTrue(last("cmd_hud").endsWith("The HUD is visible again."));
		// Opening the chat screen for one tick and then closing it lets the held message through,
		// so it becomes the newest chat line.
		Host.onClient(mc, () -> mc.func_147108_a(new GuiChat()));
		Host.tick(1);
		Host.onClient(mc, () -> mc.func_147108_a(null));
		assertEquals("cmd_hud held", last("cmd_hud"));
	}

	@Test
	void nbttestAddsNumberedTextTags() {
		EntityPlayerMP p = op("cmd_nbt");
		ItemStack stack = hold(p, new ItemStack(Items.field_151144_bL));
		// Each call stores its text under text_N, with N taken from the id tag, so two calls give
		// text_1, text_2 and id 2.
		Host.chat("cmd_nbt", "/nbttest hello");
		Host.chat("cmd_nbt", "/nbttest world");
		NBTTagCompound tag = stack.func_77978_p();
		assertEquals("hello", tag.func_74779_i("text_1"));
		assertEquals("world", tag.func_74779_i("text_2"));
		assertEquals(2, tag.func_74762_e("id"));
	}

	@Test
	void nightSetsTheTimeAndRefusesArguments() {
		op("cmd_night");
		// Saves dimension 0's world time so the finally block can put it back.
		long before = TestHost.server().func_71218_a(0).func_72820_D();
		try {
			Host.chat("cmd_night", "/night now");
			assertTrue(last("cmd_night").endsWith("/night takes no arguments."));
			// An argument is refused before anything changes, so the time equals the saved value.
			assertEquals(before, TestHost.server().func_71218_a(0).func_72820_D());
			Host.chat("cmd_night", "/night");
			// The time is set to exactly 13000, not moved forward by an amount.
			assertEquals(13000L, TestHost.server().func_71218_a(0).func_72820_D());
			assertTrue(last("cmd_night").endsWith("It is night now."));
		} finally {
			TestHost.server().func_71218_a(0).func_72877_b(before);
		}
	}

	@Test
	void nodropPutsATossedItemBackWhileOn() throws Exception {
		EntityPlayerMP p = op("cmd_drop");
		// /nodrop toggles a setting stored in nodrop_config.txt, so the state before the test is
		// unknown. If the first toggle turned it off, a second one turns it back on.
		Host.chat("cmd_drop", "/nodrop");
		if (last("cmd_drop").endsWith("allowed again.")) Host.chat("cmd_drop", "/nodrop");
		try {
			// While the setting is on, the file holds just the text true.
			assertEquals("true", new String(Files.readAllBytes(new File("nodrop_config.txt").toPath()), StandardCharsets.UTF_8));
			// A cancelled toss returns true, and the item is put back in the emptied hand.
			assertTrue(toss(p));
			assertEquals(Items.field_151144_bL, p.func_184614_ca().func_77973_b());
			assertTrue(last("cmd_drop").endsWith("Dropping items is not allowed right now."));
		} finally {
			// Toggles the setting back off so it does not carry into later tests or runs.
			Host.chat("cmd_drop", "/nodrop");
		}
		assertTrue(last("cmd_drop").endsWith("Item dropping is allowed again."));
		// With dropping allowed nothing cancels the event, and the hand stays empty.
		assertFalse(toss(p));
		assertTrue(p.func_184614_ca().func_190926_b());
	}

	/** As the game tosses the held stack: out of the inventory first, then the event. */
	private static boolean toss(EntityPlayerMP p) {
		// The hand is emptied before posting, so any item found there afterwards was put back by a
		// handler.
		hold(p, ItemStack.field_190927_a);
		EntityItem item = new EntityItem(p.field_70170_p, p.field_70165_t, p.field_70163_u, p.field_70161_v, new ItemStack(Items.field_151144_bL));
		return MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, p));
	}

	@Test
	void oocReachesPlayersWithin20Blocks() {
		EntityPlayerMP a = TestHost.login("cmd_ooc");
		EntityPlayerMP near = TestHost.login("cmd_oocnear");
		EntityPlayerMP far = TestHost.login("cmd_oocfar");
		// near is about 14 blocks away (10 on both x and z), inside 20. far is 30 away on x alone,
		// outside 20.
		a.func_70634_a(3000, 64, 3000);
		near.func_70634_a(3010, 64, 3010);
		far.func_70634_a(3030, 64, 3000);
		Host.chat("cmd_ooc", "/ooc hello all");
		// The exact line is the sender's name, the coloured [OOC] tag and the grey message.
		String line = "cmd_ooc §c[§6§lOOC§c]: §8hello all";
		assertEquals(line, last("cmd_ooc"));
		assertEquals(line, last("cmd_oocnear"));
		assertNotEquals(line, last("cmd_oocfar"));
	}

	@Test
	void unbreakableMarksTheHeldItem() {
		// Neither player is opped, yet /unbreakable on another player succeeds here.
		EntityPlayerMP p = TestHost.login("cmd_unb");
		EntityPlayerMP o = TestHost.login("cmd_unbo");
		ItemStack own = hold(p, new ItemStack(Items.field_151144_bL));
		ItemStack other = hold(o, new ItemStack(Items.field_151144_bL));
		Host.chat("cmd_unb", "/unbreakable");
		Host.chat("cmd_unb", "/unbreakable cmd_unbo");
		// Both held stacks carry the boolean Unbreakable tag.
		assertTrue(own.func_77978_p().func_74767_n("Unbreakable"));
		assertTrue(other.func_77978_p().func_74767_n("Unbreakable"));
		assertTrue(last("cmd_unb").endsWith("The item held by cmd_unbo is now unbreakable."));
		hold(o, ItemStack.field_190927_a);
		Host.chat("cmd_unb", "/unbreakable cmd_unbo");
		assertTrue(last("cmd_unb").endsWith("cmd_unbo is not holding an item."));
		Host.chat("cmd_unb", "/unbreakable cmd_ghost");
		assertTrue(last("cmd_unb").endsWith("That player was not found."));
	}

	@Test
	void vanishTogglesTheFlagAndRunsTheSkinCommand() {
		EntityPlayerMP p = TestHost.login("cmd_van");
		EntityPlayerMP o = TestHost.login("cmd_vano");
		Host.chat("cmd_van", "/vanish");
		// Vanishing stores a boolean vanished in the player's entity data.
		assertTrue(p.getEntityData().func_74767_n("vanished"));
		assertTrue(last("cmd_van").endsWith("You are now invisible."));
		// the skin mod is not here: the console is told what it tells of any unknown command
		assertEquals("[Server] " + new TextComponentTranslation("commands.generic.notFound").func_150260_c(), Host.log().get(Host.log().size() - 2));
		Host.chat("cmd_van", "/vanish");
		assertFalse(p.getEntityData().func_74767_n("vanished"));
		// Without op, targeting another player leaves that player's flag unchanged.
		Host.chat("cmd_van", "/vanish cmd_vano");
		assertFalse(o.getEntityData().func_74767_n("vanished"));
		// Once opped, targeting cmd_vano flips only that player's flag and leaves the sender
		// visible.
		Host.console("op cmd_van");
		Host.chat("cmd_van", "/vanish cmd_vano");
		assertTrue(o.getEntityData().func_74767_n("vanished"));
		assertFalse(p.getEntityData().func_74767_n("vanished"));
		assertTrue(last("cmd_van").endsWith("cmd_vano is now invisible."));
		// The same console line appears for another player, so the skin command runs on every
		// toggle to invisible.
		assertEquals("[Server] " + new TextComponentTranslation("commands.generic.notFound").func_150260_c(), Host.log().get(Host.log().size() - 2));
		Host.chat("cmd_van", "/vanish cmd_vano");
		assertFalse(o.getEntityData().func_74767_n("vanished"));
		assertTrue(last("cmd_van").endsWith("cmd_vano is visible again."));
	}

	@Test
	void vehiclepresetSpawnsACarAndNdynamxNamesIt() {
		EntityPlayerMP p = TestHost.login("cmd_car");
		p.func_70634_a(4000, 64, 4000);
		// Not opped yet, so this /vehiclepreset spawns nothing and only the player is found within
		// 3 blocks.
		Host.chat("cmd_car", "/vehiclepreset sedan HH AB 123");
		assertTrue(p.field_70170_p.func_72872_a(Entity.class, p.func_174813_aQ().func_72314_b(3, 3, 3)).equals(java.util.Collections.singletonList(p)));
		Host.console("op cmd_car");
		Host.chat("cmd_car", "/ndynamx");
		assertTrue(last("cmd_car").endsWith("No entities found nearby."));
		// One argument is too few: a plate is required.
		Host.chat("cmd_car", "/vehiclepreset sedan");
		assertTrue(last("cmd_car").endsWith("Usage: /vehiclepreset <vehicle> <plate>"));
		Host.chat("cmd_car", "/vehiclepreset sedan HH AB 123");
		// The plate takes every argument after the vehicle name, spaces included.
		assertTrue(last("cmd_car").endsWith("Spawned sedan with plate HH AB 123."));
		List<Entity> cars = p.field_70170_p.func_72872_a(Entity.class, p.func_174813_aQ().func_72314_b(3, 3, 3));
		// The list from the world search holds the player as well, so the player is removed before
		// counting cars.
		cars.remove(p);
		assertEquals(1, cars.size());
		NBTTagCompound nbt = cars.get(0).func_189511_e(new NBTTagCompound());
		// The plate is stored in the entity's NBT under bas_immat_plate.
		assertEquals("HH AB 123", nbt.func_74779_i("bas_immat_plate"));
		Host.chat("cmd_car", "/ndynamx");
		// The name offered for copying is Dateiverwaltung.playername followed by the vehicle name.
		assertTrue(last("cmd_car").endsWith("Click to copy VehicleName of closest entity: " + de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.playername + "sedan"));
		// Removes the car so later searches near this spot start empty.
		p.field_70170_p.func_72900_e(cars.get(0));
	}
}
