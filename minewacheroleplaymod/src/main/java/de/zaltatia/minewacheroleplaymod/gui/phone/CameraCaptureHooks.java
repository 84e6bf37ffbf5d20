/*
 * Client-only Forge listener that hides the held hand and every pre-overlay HUD element for a
 * short countdown so a frame can be captured without them. Arming sets the countdown to 2 and each
 * tickArmed call lowers it by one. shouldCaptureThisFrame is true only while the countdown equals
 * 1. The flags and counter are static and volatile, so the registered instance and the static
 * callers share them.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class CameraCaptureHooks {
    private static volatile boolean suppressHud = false;
    private static volatile boolean suppressHand = false;
    private static volatile int armedFrames = 0;

    /**
     * Each call registers one more listener instance, so it should run once.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new CameraCaptureHooks());
    }

    public static void armCleanCaptureForNextFrame() {
        suppressHud = true;
        suppressHand = true;
        // Hand and HUD stay hidden while armedFrames counts down
        armedFrames = 2;
    }

    public static boolean shouldCaptureThisFrame() {
        // Capture on the last armed frame, after hand and HUD were already suppressed once
        return armedFrames == 1;
    }

    /**
     * Stops at zero, so extra calls leave it at 0 rather than going negative. At 0 both listeners
     * stop cancelling, even though the suppress flags stay set until disarm.
     */
    public static void tickArmed() {
        if (armedFrames > 0) {
            armedFrames--;
        }
    }

    public static void disarm() {
        suppressHud = false;
        suppressHand = false;
        armedFrames = 0;
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        if (suppressHand && armedFrames > 0) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (suppressHud && armedFrames > 0) {
            // Hide every overlay element while armed
            event.setCanceled(true);
            return;
        }
    }
}
