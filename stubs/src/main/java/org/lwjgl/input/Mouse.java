// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package org.lwjgl.input;

/** Answers from a mouse state that a run sets. */
public class Mouse {
    private static int eventDWheel;

    public static int getEventDWheel() { return eventDWheel; }

    /** Stand-in: the wheel movement of the current mouse event. */
    public static void setEventDWheel(int delta) { eventDWheel = delta; }
}
