package de.zaltatia.minewacheroleplaymod.gui;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/** Clicks and keys on a screen, as a player would post them. */
final class Screens {
	private Screens() {
	}

	/** Clicks inside the button with this label. */
	@SuppressWarnings("unchecked")
	static void press(GuiScreen screen, String label) {
		try {
			Field f = GuiScreen.class.getDeclaredField("field_146292_n");
			f.setAccessible(true);
			GuiButton b = ((List<GuiButton>) f.get(screen)).stream().filter(x -> label.equals(x.field_146126_j)).findFirst()
					.orElseThrow(() -> new AssertionError("no button " + label));
			screen.click(b.field_146128_h + 2, b.field_146129_i + 2, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks at the point, then types the text there. */
	static void fill(GuiScreen screen, int x, int y, String text) {
		screen.click(x, y, 0);
		for (char c : text.toCharArray()) screen.type(c, 0);
	}
}
