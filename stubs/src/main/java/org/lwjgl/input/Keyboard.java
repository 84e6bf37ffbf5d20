// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

/** Answers from a key state that a run sets. */
public class Keyboard {
    public static final int KEY_BACK = 14;
    public static final int KEY_RETURN = 28;
    public static final int KEY_G = 34;
    public static final int KEY_H = 35;
    public static final int KEY_NUMPADENTER = 156;

    private static final Set<Integer> DOWN = new HashSet<>();

    /** As LWJGL's key buffer of 256, a code outside it (a mouse button's is negative) throws. */
    public static boolean isKeyDown(int key) {
        if (key < 0 || key >= 256) throw new IndexOutOfBoundsException("key " + key);
        return DOWN.contains(key);
    }

    /** Stand-in: sets the state of a key. */
    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }
}
