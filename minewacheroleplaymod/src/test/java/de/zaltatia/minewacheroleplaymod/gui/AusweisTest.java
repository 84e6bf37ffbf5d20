/*
 * Covers creating ID cards through the /ausweis command, its screen and the submit packet. With
 * six fields, the command gives a card whose AusweisData string holds the fields joined by commas,
 * and a w gives the ausweisw item instead of ausweis. With no fields, it opens
 * GuiAusweisCreateVanilla, whose button sends PacketSubmitAusweisData for the server to check
 * again. cards() lists the whole main inventory, so each comparison also proves that no other card
 * was given.
 */
package de.zaltatia.minewacheroleplaymod.gui;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.TestHost;
import de.zaltatia.minewacheroleplaymod.gui.vanilla.GuiAusweisCreateVanilla;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketSubmitAusweisData;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import standin.Host;

import org.junit.jupiter.api.Test;

class AusweisTest {
	/** The cards the player holds, as "registry path=AusweisData". */
	private static List<String> cards(EntityPlayerMP player) {
		// Each held stack is listed as registry path and data string, e.g.
		// "ausweis=Max,Mustermann,01.01.1990,1.80,m,12345".
		return player.field_71071_by.field_70462_a.stream().filter(s -> !s.func_190926_b())
				.map(s -> s.func_77973_b().getRegistryName().func_110623_a() + "=" + s.func_77978_p().func_74779_i("AusweisData"))
				.collect(Collectors.toList());
	}

	private static EntityPlayerMP op(String name) {
		EntityPlayerMP player = TestHost.login(name);
		Host.console("op " + name);
		return player;
	}

	@Test
	void theCommandWithSixFieldsGivesTheMaleOrFemaleCard() {
		EntityPlayerMP player = op("gui_id1");
		// "1,80" is stored as 1.80; a hyphenated name, an umlaut and an upper-case W are all
		// accepted, and the W is stored as w.
		Host.chat("gui_id1", "/ausweis Max Mustermann 01.01.1990 1,80 m 12345");
		Host.chat("gui_id1", "/ausweis Anna-Lena Schäfer 15.07.1995 1.68 W 98765");
		assertEquals(List.of("ausweis=Max,Mustermann,01.01.1990,1.80,m,12345", "ausweisw=Anna-Lena,Schäfer,15.07.1995,1.68,w,98765"), cards(player));
	}

	@Test
	void theCommandRefusesBadFieldsCountsConsoleAndNonOps() {
		EntityPlayerMP player = op("gui_id2");
		// Each refusal names its field: a digit in a name, a one-digit day or month, or a sex
		// other than m or w.
		Host.chat("gui_id2", "/ausweis Max1 Muster 01.01.1990 1.80 m 1");
		assertEquals("Ungültige Namen. Nur Buchstaben erlaubt.", TestHost.lastChat("gui_id2"));
		Host.chat("gui_id2", "/ausweis Max Muster 1.1.1990 1.80 m 1");
		assertEquals("Ungültiges Datum. Format TT.MM.JJJJ", TestHost.lastChat("gui_id2"));
		Host.chat("gui_id2", "/ausweis Max Muster 01.01.1990 1.80 x 1");
		assertEquals("Ungültiges Geschlecht. Verwende m oder w.", TestHost.lastChat("gui_id2"));
		Host.chat("gui_id2", "/ausweis Max Muster");
		assertTrue(TestHost.lastChat("gui_id2").startsWith("Usage: /ausweis <vorname>"));
		// None of the refused commands gave a card.
		assertEquals(List.of(), cards(player));
		// From the console the command returns 0 and logs that only players may use it.
		assertEquals(0, Host.console("ausweis Max Muster 01.01.1990 1.80 m 1"));
		assertEquals("[Server] Only players can use this command", Host.log().get(Host.log().size() - 1));
		// Running the bare command for a freshly logged-in non-op returns 0, and no screen opens
		// on that client.
		assertEquals(0, Host.server().func_71187_D().func_71556_a(TestHost.login("gui_id3"), "ausweis"));
		assertNull(TestHost.client("gui_id3").field_71462_r);
	}

	@Test
	void theIdScreenSendsWhatWasTypedAndTheServerGivesTheCard() {
		EntityPlayerMP player = op("gui_id4");
		Host.chat("gui_id4", "/ausweis");
		Minecraft mc = TestHost.client("gui_id4");
		GuiAusweisCreateVanilla screen = assertInstanceOf(GuiAusweisCreateVanilla.class, mc.field_71462_r);
		// Pressing Erstellen on an empty form yields the fill-all-fields message and closes the
		// screen.
		Screens.press(screen, "Erstellen");
		assertEquals("§cUngültige Eingabe. Bitte fülle alle Felder aus.", TestHost.lastChat("gui_id4"));
		assertNull(mc.field_71462_r);

		Host.chat("gui_id4", "/ausweis");
		screen = (GuiAusweisCreateVanilla) mc.field_71462_r;
		// The fields lie 25 pixels apart below a point left of centre; the step at y+125 is
		// skipped because sex is chosen by button.
		int x = screen.field_146294_l / 2 + 5, y = screen.field_146295_m / 2 - 100;
		Screens.fill(screen, x, y + 25, "Erika");
		Screens.fill(screen, x, y + 50, "Muster");
		Screens.fill(screen, x, y + 75, "02.03.1991");
		// A comma in the height is stored as a dot: "1,7" becomes 1.7.
		Screens.fill(screen, x, y + 100, "1,7");
		Screens.fill(screen, x, y + 150, "A-17");
		Screens.press(screen, "weiblich");
		Screens.press(screen, "Erstellen");
		assertNull(mc.field_71462_r);
		assertEquals("§aAusweis erstellt.", TestHost.lastChat("gui_id4"));
		assertEquals(List.of("ausweisw=Erika,Muster,02.03.1991,1.7,w,A-17"), cards(player));
	}

	private static void submit(String name, String first, String date, String height, String sex, String id) {
		// Sends the packet straight from the client, skipping the screen, so only the server's own
		// checks apply; the surname is always Muster.
		Host.onClient(TestHost.client(name), () -> NetworkHandler.INSTANCE.sendToServer(new PacketSubmitAusweisData(first, "Muster", date, height, sex, id)));
	}

	@Test
	void theServerChecksTheSubmittedFields() {
		EntityPlayerMP player = TestHost.login("gui_id5");
		submit("gui_id5", "Max2", "01.01.1990", "1.80", "m", "1");
		assertEquals("§cVor- und Nachname dürfen nur Buchstaben enthalten.", TestHost.lastChat("gui_id5"));
		submit("gui_id5", "Max", "1990-01-01", "1.80", "m", "1");
		assertEquals("§cGeburtsdatum muss im Format TT.MM.JJJJ sein.", TestHost.lastChat("gui_id5"));
		// A height that is only a space counts as an empty field.
		submit("gui_id5", "Max", "01.01.1990", " ", "m", "1");
		assertEquals("§cUngültige Eingabe. Bitte fülle alle Felder aus.", TestHost.lastChat("gui_id5"));
		assertEquals(List.of(), cards(player));
		// A height of another shape is kept as typed; any sex but w gives the male card.
		submit("gui_id5", "Max", "01.01.1990", " 180cm ", "x", null);
		assertEquals(List.of("ausweis=Max,Muster,01.01.1990,180cm,m,"), cards(player));
	}
}
