/*
 * Drives the phone the way a player does: Host uses the phone item, and the resulting PhoneScreen
 * is drawn, clicked and typed into on that player's client. Packets reach the server through
 * NetworkHandler. Results are read from the held stack's mw_phone compound and from the static
 * PhoneClientState, which all clients in the JVM share, so one test sees both sides of a
 * conversation filed under the peer's name. tap turns coordinates inside the app area into screen
 * coordinates for the current scale, and tests clear or close what they use so that the shared
 * state does not carry over.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.gui.phone.FullscreenImageScreen;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;
import de.zaltatia.minewacheroleplaymod.item.ItemCoffee;
import de.zaltatia.minewacheroleplaymod.item.ItemIphone;
import de.zaltatia.minewacheroleplaymod.item.ItemSamsung;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneAddPhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestSync;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendMessage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateSettings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import standin.Host;

import org.junit.jupiter.api.Test;

/** The phone, used by players through its items, screens and the mod's channel. */
class PhoneTest {
	/** Content-relative centres of the home icons at scale 1. */
	private static final int[] MESSAGES = {40, 40}, CONTACTS = {109, 40}, SETTINGS = {40, 156}, CAMERA = {109, 156}, BACK = {20, 263};

	/**
	 * Fails unless using the item in that hand left a PhoneScreen as the client's current screen.
	 */
	private static PhoneScreen open(EntityPlayerMP p, EnumHand hand) {
		Host.useItem(p, hand);
		GuiScreen s = TestHost.client(p.func_70005_c_()).field_71462_r;
		assertInstanceOf(PhoneScreen.class, s);
		sleep(130); // the frame's opening animation
		return (PhoneScreen) s;
	}

	/**
	 * A new iPhone stack carries no tag, so it opens with the default settings.
	 */
	private static PhoneScreen open(EntityPlayerMP p) {
		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ItemIphone.item));
		return open(p, EnumHand.MAIN_HAND);
	}

	/** Draws a frame, then clicks at a point relative to the app area. */
	private static void tap(String name, int x, int y) {
		// The click lands (int)(170 × scale) − 2 left of and (int)(300 × scale) − 18 above the
		// screen's two size fields, plus x and y, which are not scaled; at scale 1 MESSAGES hits
		// 128 from the right and 242 from the bottom, and at scale 1.5 it hits 213 and 392.
		client(name, () -> {
			GuiScreen s = TestHost.client(name).field_71462_r;
			s.func_73863_a(0, 0, 0);
			float k = PhoneClientState.settings.scale;
			s.click(s.field_146294_l - (int) (170 * k) + 2 + x, s.field_146295_m - (int) (300 * k) + 18 + y, 0);
		});
	}

	private static void tap(String name, int[] at) { tap(name, at[0], at[1]); }

	private static void draw(String name) { client(name, () -> TestHost.client(name).field_71462_r.func_73863_a(0, 0, 0)); }

	/** Draws a frame (which lays out the text fields), then types. */
	private static void type(String name, String text) {
		draw(name);
		// Characters are sent one at a time; '\r' goes with key code 28 and every other character
		// with 0.
		client(name, () -> { for (char c : text.toCharArray()) TestHost.client(name).field_71462_r.type(c, c == '\r' ? 28 : 0); });
	}

	private static void client(String name, Runnable r) { Host.onClient(TestHost.client(name), r); }

	private static void close(String name) { client(name, () -> TestHost.client(name).func_147108_a(null)); }

	/**
	 * Reads the mw_phone compound from the stack in that hand, so that stack has to carry a tag.
	 */
	private static NBTTagCompound phoneTag(EntityPlayerMP p, EnumHand hand) { return p.func_184586_b(hand).func_77978_p().func_74775_l("mw_phone"); }

	private static void openConversation(String name, String conv) {
		tap(name, MESSAGES);
		openRow(name, conv);
	}

	/** The peer writes first, so their conversation leads the list; then its row is tapped as the app sorts it. */
	private static void openRow(String name, String conv) {
		client(conv, () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneSendMessage(name, false, "hi")));
		draw(name);
		List<PhoneClientState.Conversation> list = new ArrayList<>(PhoneClientState.conversations.values());
		// Mirrors the app's order: newest last message first, with conversations that have no
		// messages counted as time 0 and put last.
		list.sort(Comparator.comparingLong(c -> -(c.messages.isEmpty() ? 0L : c.messages.get(c.messages.size() - 1).ts)));
		int idx = list.indexOf(PhoneClientState.conversations.get(conv));
		// Only the first nine rows are tapped; rows are 26 high and the tap hits a row's middle,
		// so idx 0 is y 13 and idx 2 is y 65.
		assertTrue(idx >= 0 && idx < 9, "row " + idx);
		tap(name, 40, idx * 26 + 13);
	}

	/**
	 * A 4 × 4 image in one ARGB colour, encoded to PNG in memory; the checked exception is wrapped
	 * so that the call can sit inside client lambdas.
	 */
	private static byte[] png(int argb) {
		try {
			BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
			for (int i = 0; i < 16; i++) img.setRGB(i % 4, i / 4, argb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "PNG", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	private static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	@Test
	void openingThePhoneSyncsSettingsContactsAndPresenceAndClosesWhenPutAway() {
		TestHost.login("ph_gone");
		// Logging ph_gone out first leaves a player that the sync has to report as offline, with a
		// last-seen time.
		Host.logout("ph_gone");
		EntityPlayerMP p = TestHost.login("ph_open");
		TestHost.login("ph_friend");
		ItemStack phone = new ItemStack(ItemSamsung.item);
		NBTTagCompound mw = new NBTTagCompound(), nicks = new NBTTagCompound(), tag = new NBTTagCompound();
		mw.func_74757_a("darkTheme", false);
		nicks.func_74778_a("ph_friend", "Buddy");
		mw.func_74782_a("nicknames", nicks);
		tag.func_74782_a("mw_phone", mw);
		phone.func_77982_d(tag);
		p.func_184611_a(EnumHand.MAIN_HAND, phone);
		long before = System.currentTimeMillis();
		open(p, EnumHand.MAIN_HAND);

		assertFalse(PhoneClientState.settings.darkTheme);
		assertEquals(1.0f, PhoneClientState.settings.scale);
		assertEquals("Buddy", PhoneClientState.nicknames.get("ph_friend"));
		assertEquals(Boolean.TRUE, PhoneClientState.online.get("ph_friend"));
		assertEquals(Boolean.FALSE, PhoneClientState.online.get("ph_gone"));
		long seen = PhoneClientState.lastSeen.get("ph_gone");
		// lastSeen is accepted from one minute before the phone was opened up to now.
		assertTrue(seen > before - 60_000 && seen <= System.currentTimeMillis());

		// Sneak on a mouse button: the keys after it still follow the keyboard while it is open.
		GameSettings keys = TestHost.client("ph_open").field_71474_y;
		// The binding is moved to -98 and the key table rebuilt; after the tick both are set back
		// to 42 before any assertion, so a failure does not leave the binding changed for later
		// tests.
		keys.field_74311_E.func_151462_b(-98);
		KeyBinding.func_74508_b();
		Keyboard.setKeyDown(29, true);
		Host.tick(1); // still held: stays open
		boolean sprinting = keys.field_151444_V.func_151470_d();
		Keyboard.setKeyDown(29, false);
		KeyBinding.func_74510_a(29, false);
		keys.field_74311_E.func_151462_b(42);
		KeyBinding.func_74508_b();
		assertTrue(sprinting);
		assertInstanceOf(PhoneScreen.class, TestHost.client("ph_open").field_71462_r);
		// Switching the selected hotbar slot closes the phone on the next tick; slot 0 is restored
		// afterwards.
		p.field_71071_by.field_70461_c = 1; // another hotbar slot
		Host.tick(1);
		assertNull(TestHost.client("ph_open").field_71462_r);
		p.field_71071_by.field_70461_c = 0;
	}

	@Test
	void aMessageReachesTheRecipientWithAnEchoAndAGroupMessageReachesEveryone() {
		EntityPlayerMP alice = TestHost.login("ph_alice");
		TestHost.login("ph_bob");
		TestHost.login("ph_carl");
		// PhoneClientState outlives each test, so the conversations are cleared and counts and
		// last() see only this test's messages.
		PhoneClientState.conversations.clear();
		open(alice);
		openConversation("ph_alice", "ph_bob");
		type("ph_alice", "hello bob\r");

		// bob's client files it under alice; alice's echo is filed under bob
		PhoneClientState.Message got = last("ph_alice");
		assertEquals("ph_alice", got.from);
		assertEquals("hello bob", got.text);
		assertEquals("hello bob", last("ph_bob").text);
		assertEquals("ph_alice", last("ph_bob").from);
		assertEquals(0, PhoneClientState.conversations.get("ph_bob").unread); // the echo of one's own message is not unread
		// A draft is left in bob's conversation; after Enter in carl's conversation, its last
		// message is still the hi that openRow had carl send.
		type("ph_alice", "half");
		tap("ph_alice", BACK);
		openRow("ph_alice", "ph_carl");
		type("ph_alice", "\r");
		assertEquals("hi", last("ph_carl").text); // what was typed for bob stayed in bob's chat

		client("ph_alice", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneSendMessage("ph_team", true, "all hands")));
		PhoneClientState.Conversation team = PhoneClientState.conversations.get("ph_team");
		assertTrue(team.group);
		// One copy arrives for each player in the server's list, and each is filed under ph_team
		// in the shared state.
		assertEquals(TestHost.server().func_184103_al().func_181057_v().size(), team.messages.size());
		close("ph_alice");
	}

	private static PhoneClientState.Message last(String conv) {
		List<PhoneClientState.Message> m = PhoneClientState.conversations.get(conv).messages;
		return m.get(m.size() - 1);
	}

	@Test
	void contactsListPlayersAndASavedNicknameComesBackInTheNextSync() {
		EntityPlayerMP carl = TestHost.login("ph_carl");
		TestHost.login("ph_dora");
		for (int i = 0; i < 12; i++) TestHost.login("ph_dz" + i); // rows run on under the nickname editor and Save
		open(carl);
		tap("ph_carl", CONTACTS);
		List<String> names = new ArrayList<>(PhoneClientState.online.keySet());
		names.sort(String::compareToIgnoreCase);
		assertTrue(names.containsAll(Arrays.asList("ph_carl", "ph_dora")));
		int idx = names.indexOf("ph_dora");
		// Each wheel event of -120 is expected to scroll 10 pixels, so (idx − 1) × 2 events move
		// the list down by idx − 1 rows of 20; the wheel value is reset in finally.
		client("ph_carl", () -> {
			Mouse.setEventDWheel(-120);
			try {
				for (int i = 0; i < (idx - 1) * 2; i++) TestHost.client("ph_carl").field_71462_r.func_146274_d();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			} finally {
				Mouse.setEventDWheel(0);
			}
		});
		// With 16 names and idx 3, for example, scroll is min(40, max(0, 16 × 20 − 244 = 76)) =
		// 40, and the tap lands at 3 × 20 − 40 + 5 = 25, in dora's row.
		int scroll = Math.min((idx - 1) * 20, Math.max(0, names.size() * 20 - 244)); // a frame clamps it to the list's end
		tap("ph_carl", 10, idx * 20 - scroll + 5);
		type("ph_carl", "Dory");
		tap("ph_carl", 100, 230); // Save

		assertEquals("Dory", phoneTag(carl, EnumHand.MAIN_HAND).func_74775_l("nicknames").func_74779_i("ph_dora"));
		// The row just above dora, 20 pixels higher in the next tap, has to be carl.
		assertEquals("ph_carl", names.get(idx - 1));
		tap("ph_carl", 10, idx * 20 - scroll - 15); // another contact: the field shows its own nickname
		tap("ph_carl", 100, 230);
		// Carl has no nickname, so saving the empty field stores no key for him.
		assertFalse(phoneTag(carl, EnumHand.MAIN_HAND).func_74775_l("nicknames").func_74764_b("ph_carl"));
		// With the client map cleared, Dory can only come back from the item tag through the next
		// sync.
		PhoneClientState.nicknames.clear();
		open(carl, EnumHand.MAIN_HAND);
		assertEquals("Dory", PhoneClientState.nicknames.get("ph_dora"));
		close("ph_carl");
	}

	@Test
	void settingsAreSavedOnThePhoneAndComeBackInTheNextSync() {
		EntityPlayerMP sam = TestHost.login("ph_sam");
		open(sam);
		File bgs = new File(TestHost.client("ph_sam").field_71412_D, "config/mw_phone/backgrounds");
		// Opening the phone leaves the three default backgrounds in the client's config folder.
		assertEquals(Arrays.asList("default_dark.png", "default_gradient.png", "default_light.png"), sorted(bgs.list()));
		tap("ph_sam", SETTINGS);
		tap("ph_sam", 80, 45); // theme
		tap("ph_sam", 80, 115); // sounds
		tap("ph_sam", 80, 220); // read receipts
		tap("ph_sam", 80, 150); // privacy menu
		tap("ph_sam", 80, 187); // "contacts"
		tap("ph_sam", 80, 185); // background menu
		tap("ph_sam", 80, 222); // default_gradient.png
		tap("ph_sam", 80, 80); // scale slider
		tap("ph_sam", 97, 101); // 1.5 on the slider

		NBTTagCompound mw = phoneTag(sam, EnumHand.MAIN_HAND);
		// The whole compound is compared as text, so a missing, extra or wrongly typed key fails.
		assertEquals("{darkTheme:0b,scale:1.5f,sounds:0b,privacy:\"contacts\",readReceipts:0b,background:\"default_gradient.png\"}", mw.toString());
		close("ph_sam");
		// The client copy is overwritten first, so the checks after reopening pass only if the
		// sync brings the saved values back.
		PhoneClientState.settings.darkTheme = true;
		PhoneClientState.settings.scale = 1.0f;
		PhoneClientState.settings.background = "default_dark.png";
		open(sam, EnumHand.MAIN_HAND);
		PhoneClientState.Settings s = PhoneClientState.settings;
		assertEquals(Arrays.asList(false, 1.5f, false, "contacts", false, "default_gradient.png"), Arrays.asList(s.darkTheme, s.scale, s.sounds, s.privacy, s.readReceipts, s.background));
		close("ph_sam");
		open(sam); // a new phone brings the defaults back for the others
		close("ph_sam");
	}

	private static List<String> sorted(String[] names) {
		List<String> l = new ArrayList<>(Arrays.asList(names));
		l.sort(null);
		return l;
	}

	@Test
	void theCameraSavesAShotTheGalleryListsItNewestFirstAndDeleteRemovesIt() throws Exception {
		EntityPlayerMP cam = TestHost.login("ph_cam");
		open(cam);
		// An older photo at time 1000 is added first, giving the gallery something to order the
		// new shot against.
		client("ph_cam", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneAddPhoto(0, "ph_old", 1000L, 4, 4, "old.png", png(0xFF00FF00))));
		tap("ph_cam", CAMERA);
		tap("ph_cam", 75, 216); // shutter
		RenderHandEvent hand = new RenderHandEvent();
		MinecraftForge.EVENT_BUS.post(hand);
		// While the shot is pending, the hand render is cancelled; once the shot is saved it is
		// not.
		assertTrue(hand.isCanceled(), "the hand is hidden for the shot");
		draw("ph_cam");
		draw("ph_cam"); // the shot is taken on the second frame
		String id = PhoneClientState.photos.get(0).id;
		File shot = new File(TestHost.client("ph_cam").field_71412_D, "screenshots/" + PhoneClientState.photos.get(0).name);
		assertTrue(shot.isFile());
		assertEquals(0xFF, ImageIO.read(shot).getRGB(0, 0) >>> 24); // opaque, whatever alpha the framebuffer holds
		NBTTagCompound mw = phoneTag(cam, EnumHand.MAIN_HAND);
		assertEquals(854, mw.func_74775_l("photos").func_74775_l(id).func_74762_e("w"));
		// Thumbnails are looked up under mw_phone/photos/<deviceId>/thumbs in the directory
		// obtained from the player's world, one PNG per photo id.
		File thumbs = new File(cam.field_70170_p.func_72860_G().func_75765_b(), "mw_phone/photos/" + mw.func_74779_i("deviceId") + "/thumbs");
		assertTrue(new File(thumbs, id + ".png").isFile());
		assertFalse(post(new RenderHandEvent()).isCanceled());

		tap("ph_cam", 20, 220); // gallery
		assertEquals(Arrays.asList(id, "ph_old"), Arrays.asList(PhoneClientState.photos.get(0).id, PhoneClientState.photos.get(1).id));
		draw("ph_cam");
		assertTrue(PhoneClientState.photoThumbs.containsKey("ph_old"));
		tap("ph_cam", 50, 70); // the newest photo
		tap("ph_cam", 100, 225); // full screen
		assertInstanceOf(FullscreenImageScreen.class, TestHost.client("ph_cam").field_71462_r);
		close("ph_cam");

		open(cam, EnumHand.MAIN_HAND);
		tap("ph_cam", CAMERA);
		tap("ph_cam", 20, 220);
		tap("ph_cam", 50, 70);
		// Delete and then the confirmation; the thumbnail file, the tag entry and the client list
		// entry must all be gone.
		tap("ph_cam", 136, 14); // delete
		tap("ph_cam", 50, 134); // yes
		assertFalse(new File(thumbs, id + ".png").exists());
		assertFalse(phoneTag(cam, EnumHand.MAIN_HAND).func_74775_l("photos").func_74764_b(id));
		assertEquals("ph_old", PhoneClientState.photos.get(0).id);
		close("ph_cam");

		open(cam, EnumHand.MAIN_HAND); // three quick shots: at least two fall within one second
		tap("ph_cam", CAMERA);
		for (int i = 0; i < 3; i++) {
			tap("ph_cam", 75, 216);
			draw("ph_cam");
			draw("ph_cam");
		}
		// The three newest names must differ, even though at least two of the shots share a
		// second.
		assertEquals(3, PhoneClientState.photos.stream().limit(3).map(m -> m.name).distinct().count());
		close("ph_cam");
	}

	private static <T extends net.minecraftforge.fml.common.eventhandler.Event> T post(T event) {
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	@Test
	void aPhotoSentInChatArrivesWithItsThumbAndCaption() {
		EntityPlayerMP ivy = TestHost.login("ph_ivy");
		TestHost.login("ph_jay");
		PhoneClientState.conversations.clear();
		open(ivy);
		client("ph_ivy", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneAddPhoto(0, "ph_pic", 5000L, 4, 4, "pic.png", png(0xFFFF0000))));
		openConversation("ph_ivy", "ph_jay");
		tap("ph_ivy", 15, 235); // attach
		// The picker's first photo is ph_pic, the one photo added to this new phone.
		tap("ph_ivy", 42, 42); // the first photo in the picker
		type("ph_ivy", "look");
		tap("ph_ivy", 120, 213); // send

		PhoneClientState.Message got = last("ph_ivy"); // jay's view
		assertTrue(got.isImage);
		assertEquals(Arrays.asList("ph_ivy", "ph_pic", "look", 4), Arrays.asList(got.from, got.imageId, got.text, got.imageW));
		// The thumbnail's texture pixels are read back from the client's texture manager, and the
		// first must be the colour the picture was filled with.
		int[] px = TestHost.client("ph_ivy").func_110434_K().textures.get(PhoneClientState.photoThumbs.get("ph_pic")).func_110565_c();
		assertEquals(0xFFFF0000, px[0]);
		assertEquals("ph_pic", last("ph_jay").imageId); // ivy's echo
		assertEquals(0, PhoneClientState.conversations.get("ph_jay").unread);
		close("ph_ivy");
	}

	@Test
	void theServerUsesTheChosenHandsPhoneAndIgnoresOtherItemsAndUnsafeIds() {
		EntityPlayerMP p = TestHost.login("ph_rules");
		// an off-hand phone syncs its own settings, not the main hand's
		ItemStack off = new ItemStack(ItemIphone.item);
		off.func_77982_d(new NBTTagCompound());
		off.func_77978_p().func_74782_a("mw_phone", new NBTTagCompound());
		phoneTagOf(off).func_74776_a("scale", 0.5f);
		p.func_184611_a(EnumHand.OFF_HAND, off);
		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ItemSamsung.item));
		// Opening from the off hand must report hand index 1 and sync that stack's 0.5 scale, not
		// the main-hand Samsung's default.
		PhoneScreen screen = open(p, EnumHand.OFF_HAND);
		assertEquals(1, screen.getHandIndex());
		assertEquals(0.5f, PhoneClientState.settings.scale);
		close("ph_rules");

		// without a phone nothing is stored, and the sync answers the defaults
		p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
		ItemStack dirt = new ItemStack(ItemCoffee.item);
		p.func_184611_a(EnumHand.MAIN_HAND, dirt);
		// Hand index 0 points at the main hand, which now holds coffee, so the update must leave
		// that stack without a tag.
		client("ph_rules", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneUpdateSettings(0, false, 2f, false, "noone", false, null)));
		assertNull(dirt.func_77978_p());
		client("ph_rules", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestSync(0)));
		assertEquals(1.0f, PhoneClientState.settings.scale);

		// a photo id leading out of the thumbs folder is not written
		p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ItemIphone.item));
		// Resolved from photos/<deviceId>/thumbs, ../../escape would land at photos/escape.png,
		// which is the file checked below.
		client("ph_rules", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneAddPhoto(0, "../../escape", 1L, 4, 4, "x.png", png(0xFF0000FF))));
		File photos = new File(p.field_70170_p.func_72860_G().func_75765_b(), "mw_phone/photos");
		assertFalse(new File(photos, "escape.png").exists());

		// a message to a player who is not online only comes back as the sender's echo
		PhoneClientState.conversations.remove("ph_nobody");
		client("ph_rules", () -> NetworkHandler.INSTANCE.sendToServer(new PacketPhoneSendMessage("ph_nobody", false, "anyone?")));
		assertEquals(1, PhoneClientState.conversations.get("ph_nobody").messages.size());
	}

	private static NBTTagCompound phoneTagOf(ItemStack s) { return s.func_77978_p().func_74775_l("mw_phone"); }
}
