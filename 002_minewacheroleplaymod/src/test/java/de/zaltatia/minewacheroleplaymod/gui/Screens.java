package de.zaltatia.minewacheroleplaymod.gui;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import standin.Host;

/** Clicks and keys on a screen, as a player would post them, with the screen's client current. */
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
			click(screen, b.field_146128_h + 2, b.field_146129_i + 2, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks at the point, then types the text there. */
	static void fill(GuiScreen screen, int x, int y, String text) {
		click(screen, x, y, 0);
		Host.onClient(screen.field_146297_k, () -> {
			for (char c : text.toCharArray()) screen.type(c, 0);
		});
	}

	static void click(GuiScreen screen, int x, int y, int button) {
		Host.onClient(screen.field_146297_k, () -> screen.click(x, y, button));
	}
}
