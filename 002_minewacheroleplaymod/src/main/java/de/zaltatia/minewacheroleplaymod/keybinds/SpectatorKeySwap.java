package de.zaltatia.minewacheroleplaymod.keybinds;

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
	 * The swapped flag makes the swap and restore happen once per transition. Without it, the
	 * original codes would be overwritten with already swapped ones.
	 */
	private static boolean swapped = false;
	private static int origSneakCode = 0;
	private static int origFlyDownCode = 0;
	private static boolean spectatorActive = false;
	private static boolean autoApplied = false;

	public static void register() {
		MinecraftForge.EVENT_BUS.register(new SpectatorKeySwap());
	}

	public static boolean isSpectatorActive() {
		return spectatorActive;
	}

	public static int getOriginalFlyDownKeyCode() {
		return origFlyDownCode;
	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null) return;

		PlayerControllerMP ctrl = mc.field_71442_b;
		boolean isSpectator = (ctrl != null && ctrl.func_178889_l() == net.minecraft.world.GameType.SPECTATOR) || mc.field_71439_g.func_175149_v();
		// Updated before the null check below, so the overlay and fly-down logic always see the
		// current mode.
		spectatorActive = isSpectator;

		KeyBinding sneak = mc.field_71474_y.field_74311_E;
		KeyBinding flyDown = KeyBindingFlyDown.KEY_FLYDOWN;
		if (flyDown == null) return;

		// Swap the sneak and fly-down keys while in spectator mode, restore them afterwards
		if (isSpectator && !swapped) {
			origSneakCode = sneak.func_151463_i();
			origFlyDownCode = flyDown.func_151463_i();

			sneak.func_151462_b(origFlyDownCode);
			flyDown.func_151462_b(origSneakCode);

			// Called after every key code change so the new codes take effect.
			KeyBinding.func_74508_b();
			swapped = true;
			trySendVanish(mc, true);
		} else if (!isSpectator && swapped) {
			sneak.func_151462_b(origSneakCode);
			flyDown.func_151462_b(origFlyDownCode);
			KeyBinding.func_74508_b();
			swapped = false;
			// Sends the second /vanish only if this class sent the first one. A vanish the player
			// set up by hand is not toggled back.
			if (autoApplied) {
				trySendVanish(mc, false);
			}
		}
	}

	/**
	 * Sends /vanish as a chat command. If there is no player or world, nothing is sent and
	 * autoApplied keeps its old value.
	 */
	private static void trySendVanish(Minecraft mc, boolean enteringSpectator) {
		if (mc.field_71439_g == null || mc.field_71441_e == null) return;
		mc.field_71439_g.func_71165_d("/vanish");
		autoApplied = enteringSpectator;
	}
}
