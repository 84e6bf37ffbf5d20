/*
 * Exchanges the key codes of the sneak and fly-down bindings while the local player spectates, and
 * swaps them back afterwards. The original codes are kept in static fields and also, per user
 * name, in a properties file, so resetToOriginal can still restore them when the static fields no
 * longer hold them. onClientTick detects the mode each tick and publishes it through
 * isSpectatorActive for KeyBindingFlyDown and the controls overlay. It sends /vanish on entry, and
 * sends it again on exit only after such an automatic send.
 */
package de.zaltatia.minewacheroleplaymod.keybinds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.world.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class SpectatorKeySwap {
	/**
	 * Guards both branches of onClientTick, so each swap and each restore runs once per mode
	 * change rather than every tick.
	 */
	private static boolean swapped = false;
	private static int origSneakCode = 0;
	private static int origFlyDownCode = 0;
	private static boolean spectatorActive = false;
	/**
	 * True only after trySendVanish ran for entry; it decides whether leaving spectator sends
	 * /vanish a second time.
	 */
	private static boolean autoApplied = false;
	/**
	 * Resolved against field_71412_D. Entries are keyed '<name>.origSneak' and
	 * '<name>.origFlyDown', so accounts sharing one client keep separate originals.
	 */
	private static final String PROPERTIES_FILE = "config" + File.separator + "minewache_spectator_keys.properties";

	public static void register() {
		MinecraftForge.EVENT_BUS.register(new SpectatorKeySwap());
	}

	public static boolean isSpectatorActive() {
		return spectatorActive;
	}

	public static int getOriginalFlyDownKeyCode() {
		return origFlyDownCode;
	}

	/**
	 * Restore keybinds to original values. Prefer persisted originals if present,
	 * otherwise restore in-memory origFlyDownCode/origSneakCode.
	 */
	public static void resetToOriginal() {
		Minecraft mc = Minecraft.func_71410_x();
		if(mc == null || mc.field_71474_y == null)
			return;

		String username = getLocalUsernameSafe();
		if(username == null)
			return;

		Properties props = loadProperties();
		if(props == null)
			return;

		String keySneak = username + ".origSneak";
		String keyFlyDown = username + ".origFlyDown";
		// File entries win over the static fields, which start at 0 after a restart even if the
		// file still holds codes saved before a swap.
		if(props.containsKey(keySneak) && props.containsKey(keyFlyDown)) {
			try {
				int savedSneak = Integer.parseInt(props.getProperty(keySneak));
				int savedFlyDown = Integer.parseInt(props.getProperty(keyFlyDown));
				KeyBinding sneak = mc.field_71474_y.field_74311_E;
				KeyBinding flyDown = KeyBindingFlyDown.KEY_FLYDOWN;
				if(flyDown == null)
					return;
				sneak.func_151462_b(savedSneak);
				flyDown.func_151462_b(savedFlyDown);
				KeyBinding.func_74508_b();
				mc.field_71474_y.func_74303_b();
				origSneakCode = savedSneak;
				origFlyDownCode = savedFlyDown;
				swapped = false;
				autoApplied = false;
				props.remove(keySneak);
				props.remove(keyFlyDown);
				saveProperties(props);
			} catch(NumberFormatException nfe) {
				props.remove(keySneak);
				props.remove(keyFlyDown);
				saveProperties(props);
				return;
			}
			return;
		}

		KeyBinding sneak = mc.field_71474_y.field_74311_E;
		KeyBinding flyDown = KeyBindingFlyDown.KEY_FLYDOWN;
		if(flyDown == null)
			return;
		// Without file entries, the static codes are restored, and only while a swap is in effect.
		if(swapped) {
			sneak.func_151462_b(origSneakCode);
			flyDown.func_151462_b(origFlyDownCode);
			KeyBinding.func_74508_b();
			mc.field_71474_y.func_74303_b();
			swapped = false;
			autoApplied = false;
		}
	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		if(event.phase != TickEvent.Phase.END)
			return;

		Minecraft mc = Minecraft.func_71410_x();
		if(mc.field_71439_g == null)
			return;

		PlayerControllerMP ctrl = mc.field_71442_b;
		boolean isSpectator = (ctrl != null && ctrl.func_178889_l() == GameType.SPECTATOR)
				|| mc.field_71439_g.func_175149_v();
		// Updated on every END tick, before the fly-down binding check.
		// Updated before the null check below, so the overlay and fly-down logic always see the
		// current mode.
		spectatorActive = isSpectator;

		KeyBinding sneak = mc.field_71474_y.field_74311_E;
		KeyBinding flyDown = KeyBindingFlyDown.KEY_FLYDOWN;
		if(flyDown == null)
			return;

		// Swap the sneak and fly-down keys while in spectator mode, restore them afterwards
		if(isSpectator && !swapped) {
			origSneakCode = sneak.func_151463_i();
			origFlyDownCode = flyDown.func_151463_i();

			String username = getLocalUsernameSafe();
			if(username != null) {
				Properties props = loadProperties();
				if(props != null) {
					String keySneak = username + ".origSneak";
					String keyFlyDown = username + ".origFlyDown";
					// Existing entries are never overwritten, so originals saved by an earlier
					// swap outlast a later capture with different codes.
					if(!props.containsKey(keySneak) || !props.containsKey(keyFlyDown)) {
						props.setProperty(keySneak, Integer.toString(origSneakCode));
						props.setProperty(keyFlyDown, Integer.toString(origFlyDownCode));
						saveProperties(props);
					}
				}
			}

			// Cross assignment: sneak on code 10 and fly-down on code 20 become sneak 20 and
			// fly-down 10.
			sneak.func_151462_b(origFlyDownCode);
			flyDown.func_151462_b(origSneakCode);
			KeyBinding.func_74508_b();
			swapped = true;

			trySendVanish(mc, true);

		} else if(!isSpectator && swapped) {
			String username = getLocalUsernameSafe();
			Properties props = loadProperties();
			// Starts from the static codes; the file values replace them when both entries exist.
			// If only the second entry fails to parse, savedSneak already holds the file value
			// while savedFlyDown keeps the static one.
			int savedSneak = origSneakCode;
			int savedFlyDown = origFlyDownCode;
			if(username != null && props != null) {
				String keySneak = username + ".origSneak";
				String keyFlyDown = username + ".origFlyDown";
				if(props.containsKey(keySneak) && props.containsKey(keyFlyDown)) {
					try {
						savedSneak = Integer.parseInt(props.getProperty(keySneak));
						savedFlyDown = Integer.parseInt(props.getProperty(keyFlyDown));
					} catch(NumberFormatException ignored) {
					}
				}
			}

			sneak.func_151462_b(savedSneak);
			flyDown.func_151462_b(savedFlyDown);
			KeyBinding.func_74508_b();
			swapped = false;

			mc.field_71474_y.func_74303_b();

			// "/vanish" is sent back only if the entry step sent it.
			// Sends the second /vanish only if this class sent the first one. A vanish the player
			// set up by hand is not toggled back.
			if(autoApplied)
				trySendVanish(mc, false);

			// Entries are removed after restoring, so the next entry into spectator stores fresh
			// originals.
			if(username != null && props != null) {
				props.remove(username + ".origSneak");
				props.remove(username + ".origFlyDown");
				saveProperties(props);
			}
		}
	}

	private static void trySendVanish(Minecraft mc, boolean enteringSpectator) {
		// Nothing is sent, and autoApplied keeps its old value, when field_71439_g or
		// field_71441_e is null.
		if(mc.field_71439_g == null || mc.field_71441_e == null)
			return;
        mc.field_71439_g.func_71165_d("/vanish");
        autoApplied = enteringSpectator;
	}

	/**
	 * Gives an empty Properties when the file is absent, creating its parent directory for a later
	 * save, and null on any failure.
	 */
	private static Properties loadProperties() {
		try {
			File file = new File(Minecraft.func_71410_x().field_71412_D, PROPERTIES_FILE);
			Properties props = new Properties();
			if(file.exists()) {
				try(FileInputStream fis = new FileInputStream(file)) {
					props.load(fis);
				}
			} else {
				File parent = file.getParentFile();
				if(parent != null && !parent.exists())
					parent.mkdirs();
			}
			return props;
		} catch(Throwable ex) {
			return null;
		}
	}

	/**
	 * Rewrites the whole file from props. Failures are swallowed, so callers cannot tell whether
	 * it was saved.
	 */
	private static void saveProperties(Properties props) {
		try {
			File file = new File(Minecraft.func_71410_x().field_71412_D, PROPERTIES_FILE);
			try(FileOutputStream fos = new FileOutputStream(file)) {
				props.store(fos, "Minewache SpectatorKeySwap originals");
			}
		} catch(Throwable ex) {
		}
	}

	/**
	 * Yields null rather than throwing when the session or its name cannot be read; callers then
	 * skip the file.
	 */
	private static String getLocalUsernameSafe() {
		try {
			Minecraft mc = Minecraft.func_71410_x();
			if(mc == null || mc.func_110432_I() == null)
				return null;
			return mc.func_110432_I().func_111285_a();
		} catch(Throwable t) {
			return null;
		}
	}
}
