/*
 * Walks the custom GUI feature end to end. The builder screen places a slot and edits its three
 * click commands, its texture and its run-as-player flags, and CustomGuiStorage saves the result
 * as JSON, which saved() reads back with Gson. The display screen runs each button's command
 * either as the player or from the server. Textures reach the client's cache in chunks after a
 * manifest. clickCell finds a cell's centre from the screen size, and most checks read the
 * player's chat or the server log.
 */
package de.zaltatia.minewacheroleplaymod.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import de.zaltatia.minewacheroleplaymod.TestHost;
import de.zaltatia.minewacheroleplaymod.gui.builder.GuiCustomDisplay;
import de.zaltatia.minewacheroleplaymod.gui.builder.GuiCustomGuiBuilder;
import de.zaltatia.minewacheroleplaymod.gui.builder.GuiSlotEditorOverlay;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.GuiElementDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.texture.GuiTextureSelect;
import de.zaltatia.minewacheroleplaymod.gui.builder.texture.TextureCache;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketTextureChunk;
import de.zaltatia.minewacheroleplaymod.network.PacketTextureManifest;
import de.zaltatia.minewacheroleplaymod.texture.ClientTextureCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import standin.Host;

import org.junit.jupiter.api.Test;

class GuiBuilderTest {
	/**
	 * A 43-character command, compared unchanged after both saves.
	 */
	private static final String LONG = "gui delete gui_missing_one_with_a_long_name";

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A real PNG of a blank 16x16 image, small enough to travel as two chunks in the texture
		// test.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/** Clicks the middle of a grid cell of the builder or the display (both 9x6 here). */
	private static void clickCell(GuiScreen s, int col, int row, int button) {
		// The panel is 178x124 and centred, its grid starts 8 pixels in and 18 down, and each cell
		// is 18 pixels with 9 added to reach the middle; on a 400x300 screen, cell (2,1) gives
		// x=111+8+36+9=164 and y=88+18+18+9=133.
		s.click((s.field_146294_l - 178) / 2 + 8 + col * 18 + 9, (s.field_146295_m - 124) / 2 + 10 + 8 + row * 18 + 9, button);
	}

	private static CustomGuiDef saved(String name) throws Exception {
		// Reads the stored file for that name as UTF-8 and parses it with Gson.
		return new Gson().fromJson(new String(Files.readAllBytes(CustomGuiStorage.fileFor(name).toPath()), "UTF-8"), CustomGuiDef.class);
	}

	@Test
	void theBuilderPlacesAndEditsASlotAndSavesItAndEditKeepsItsFlags() throws Exception {
		TestHost.login("gui_bld");
		Host.console("op gui_bld");
		// The icon is written into the server's texture folder so that the picker can list it.
		Files.write(new File(CustomGuiStorage.getTextureDir(), "gui_icon.png").toPath(), png());
		Host.chat("gui_bld", "/gui create gui_shop");
		assertEquals("§aOpening GUI builder for 'gui_shop'", TestHost.lastChat("gui_bld"));
		Minecraft mc = TestHost.client("gui_bld");
		GuiCustomGuiBuilder builder = assertInstanceOf(GuiCustomGuiBuilder.class, mc.field_71462_r);
		Screens.press(builder, "Remove Slot");
		Screens.press(builder, "Add Slot");
		clickCell(builder, 2, 1, 0);
		// After Add Slot, two clicks on the same cell leave the slot editor open.
		clickCell(builder, 2, 1, 0);
		GuiSlotEditorOverlay editor = assertInstanceOf(GuiSlotEditorOverlay.class, mc.field_71462_r);
		// The editor panel is 260x210 and centred; the left, right and middle command fields lie
		// 30 pixels apart.
		int x = (editor.field_146294_l - 260) / 2 + 12, y = (editor.field_146295_m - 210) / 2 + 32;
		Screens.fill(editor, x, y, "gui open {Player}"); // typed before the picker, kept after it
		Screens.fill(editor, x, y + 30, "gui open {Player}");
		Screens.press(editor, "Pick Texture");
		// Picking a texture returns to the very editor object, so the text typed earlier is still
		// there.
		Screens.press(assertInstanceOf(GuiTextureSelect.class, mc.field_71462_r), "gui_icon.png");
		assertSame(editor, mc.field_71462_r);
		Screens.fill(editor, x, y + 60, LONG);
		// The toggles 222 pixels right of the left and middle fields set their run-as-player
		// flags, giving true, false, true when saved.
		editor.click(x + 222, y, 0);
		editor.click(x + 222, y + 60, 0);
		Screens.press(editor, "Save");
		assertSame(builder, mc.field_71462_r);
		Screens.press(builder, "Save");
		assertNull(mc.field_71462_r);
		assertEquals("Saved GUI 'gui_shop'", TestHost.lastChat("gui_bld")); // told to the builder, not said in chat
		GuiElementDef e = saved("gui_shop").elements.get(0);
		assertEquals(Arrays.asList(2, 1, "gui open {Player}", "gui open {Player}", LONG, "gui_icon.png", true, false, true),
				Arrays.asList(e.col, e.row, e.leftClickCommand, e.rightClickCommand, e.middleClickCommand, e.texturePath, e.leftExecuteAsPlayer, e.rightExecuteAsPlayer, e.middleExecuteAsPlayer));

		// Reopened for editing, the slot keeps its flags and its long command when saved again.
		Host.chat("gui_bld", "/gui edit gui_shop");
		assertEquals("§aEditing GUI 'gui_shop'", TestHost.lastChat("gui_bld"));
		builder = assertInstanceOf(GuiCustomGuiBuilder.class, mc.field_71462_r);
		// A click on the existing slot opens its editor directly, and saving without edits must
		// keep the long command and the flags.
		clickCell(builder, 2, 1, 0);
		Screens.press(mc.field_71462_r, "Save");
		Screens.press(builder, "Save");
		e = saved("gui_shop").elements.get(0);
		assertEquals(Arrays.asList(LONG, true, false, true), Arrays.asList(e.middleClickCommand, e.leftExecuteAsPlayer, e.rightExecuteAsPlayer, e.middleExecuteAsPlayer));
		CustomGuiStorage.delete("gui_shop");
	}

	@Test
	void anOpenedGuiRunsEachButtonsCommandAsPlayerOrServerAndDeleteRemovesIt() throws Exception {
		TestHost.login("gui_disp");
		CustomGuiDef def = new CustomGuiDef();
		def.name = "gui_show";
		GuiElementDef e = new GuiElementDef();
		e.leftClickCommand = "gui open {Player}";
		e.leftExecuteAsPlayer = true;
		e.rightClickCommand = "gui open {Player}";
		e.middleClickCommand = "gui frob {Player}";
		e.middleExecuteAsPlayer = true;
		def.elements.add(e);
		CustomGuiStorage.save(def);
		byte[] big = new byte[70000]; // more than one piece
		// A fixed seed gives the same bytes on every run.
		new java.util.Random(7).nextBytes(big);
		File served = new File(CustomGuiStorage.getTextureDir(), "gui_big.png");
		Files.write(served.toPath(), big);
		Minecraft mc = TestHost.client("gui_disp");
		// The client's cache lives in mw_gui_cache under its game directory; deleting it first
		// proves the copy comes from this open.
		File cached = new File(new File(mc.field_71412_D, "mw_gui_cache"), "gui_big.png");
		Files.deleteIfExists(cached.toPath());
		Host.chat("gui_disp", "/gui open gui_show");
		// Opening the GUI already copied the whole texture to the client, so deleting the server's
		// copy afterwards changes nothing on screen.
		assertArrayEquals(big, Files.readAllBytes(cached.toPath()));
		served.delete();
		GuiCustomDisplay display = assertInstanceOf(GuiCustomDisplay.class, mc.field_71462_r);
		List<String> chat = TestHost.chat("gui_disp");
		int lines = chat.size();
		// Left runs as the player, with {Player} replaced by the player's name, so "gui open
		// gui_disp" answers that no such GUI exists.
		clickCell(display, 0, 0, 0);
		assertEquals("§cGUI 'gui_disp' not found", TestHost.lastChat("gui_disp"));
		// Right runs from the server, so its refusal lands in the server log, not in the player's
		// chat.
		clickCell(display, 0, 0, 1);
		assertEquals("[Server] Must be a player.", Host.log().get(Host.log().size() - 1));
		// Middle runs as the player, and the unknown subcommand gets the usage line.
		clickCell(display, 0, 0, 2);
		assertTrue(TestHost.lastChat("gui_disp").startsWith("§c/gui create <name>"));
		clickCell(display, 1, 0, 0);
		// The left and middle clicks added one line each, and the empty cell added none.
		assertEquals(lines + 2, chat.size());
		e.rightExecuteAsPlayer = true; // changed on the server while the display is open: no server button holds it now
		CustomGuiStorage.save(def);
		// The flag is read on the server at click time, so the same right click now runs as the
		// player and answers in chat.
		clickCell(display, 0, 0, 1);
		assertEquals(lines + 3, chat.size());
		assertEquals("§cGUI 'gui_disp' not found", TestHost.lastChat("gui_disp"));
		Host.onClient(mc, () -> mc.func_147108_a(null));

		Host.chat("gui_disp", "/gui delete gui_show");
		// Without op, the delete leaves the file in place.
		assertTrue(CustomGuiStorage.fileFor("gui_show").exists());
		Host.console("op gui_disp");
		Host.chat("gui_disp", "/gui delete gui_show");
		assertEquals("§aDeleted 'gui_show'", TestHost.lastChat("gui_disp"));
		assertFalse(CustomGuiStorage.fileFor("gui_show").exists());
		for (String sub : new String[] {"delete", "open", "edit"}) {
			Host.chat("gui_disp", "/gui " + sub + " gui_show");
			assertEquals("§cGUI 'gui_show' not found", TestHost.lastChat("gui_disp"));
		}
		// A path-like name is refused by the name rule before any file is touched.
		Host.chat("gui_disp", "/gui create ../escape");
		assertEquals("§cInvalid name. Use alphanumerics, underscore, dash, max 32.", TestHost.lastChat("gui_disp"));
		Host.chat("gui_disp", "/gui open");
		assertTrue(TestHost.lastChat("gui_disp").startsWith("§c/gui create <name>"));
		// Opening from the console is refused because a player is needed.
		Host.console("gui open gui_show");
		assertEquals("[Server] Must be a player.", Host.log().get(Host.log().size() - 1));
	}

	@Test
	void aTextureSentInChunksLandsWholeInTheClientCacheWhereScreensFindIt() throws Exception {
		EntityPlayerMP player = TestHost.login("gui_tex");
		Minecraft mc = TestHost.client("gui_tex");
		byte[] data = png();
		int half = data.length / 2;
		File cached = new File(new File(mc.field_71412_D, "mw_gui_cache"), "gui_sent.png");
		Files.deleteIfExists(cached.toPath());
		// The manifest lists an ordinary name and a name with ../, and the chunks then arrive out
		// of order, piece 1 of 2 first.
		NetworkHandler.INSTANCE.sendTo(new PacketTextureManifest(Arrays.asList("gui_sent.png", "../gui_escape.png")), player);
		NetworkHandler.INSTANCE.sendTo(new PacketTextureChunk("gui_sent.png", 1, 2, Arrays.copyOfRange(data, half, data.length)), player);
		NetworkHandler.INSTANCE.sendTo(new PacketTextureChunk("../gui_escape.png", 0, 1, data), player);
		// Nothing is written while a piece is missing, and the ../ name is never written anywhere.
		assertFalse(cached.exists());
		NetworkHandler.INSTANCE.sendTo(new PacketTextureChunk("gui_sent.png", 0, 2, Arrays.copyOf(data, half)), player);
		// Once piece 0 arrives, the two halves are joined in index order and the file matches the
		// PNG byte for byte.
		assertArrayEquals(data, Files.readAllBytes(cached.toPath()));
		assertFalse(new File(mc.field_71412_D, "gui_escape.png").exists());

		GuiCustomDisplay display = new GuiCustomDisplay("gui_cached");
		display.loadFromJson("{\"name\":\"gui_cached\",\"rows\":1,\"cols\":1,\"elements\":[{\"texturePath\":\"gui_sent.png\"}]}");
		Host.onClient(mc, () -> {
			mc.func_147108_a(display);
			// Drawing the display registers the cached file with TextureCache under the same name
			// and binds it, and ClientTextureCache reports the same folder the chunks were written
			// to.
			display.func_73863_a(0, 0, 0);
			ResourceLocation found = TextureCache.get("gui_sent.png");
			assertNotNull(found);
			assertEquals(found, mc.func_110434_K().lastBound);
			assertEquals(ClientTextureCache.getCacheDir(), cached.getParentFile());
			mc.func_147108_a(null);
		});
	}
}
