// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.settings;

import java.util.*;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final List<KeyBinding> KEYBIND_ARRAY = new ArrayList<>();
    private static final Map<Integer, List<KeyBinding>> HASH = new HashMap<>();

    private final String keyDescription;
    private final String keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
        KEYBIND_ARRAY.add(this);
        HASH.computeIfAbsent(keyCode, k -> new ArrayList<>()).add(this);
    }

    public String func_151464_g() { return keyDescription; }

    public int func_151463_i() { return keyCode; }

    public void func_151462_b(int code) { keyCode = code; }

    public boolean func_151470_d() { return pressed; }

    /** True once for each press counted since the last call. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }

    public static void func_74507_a(int keyCode) {
        // Counts the press for every binding with this code; Forge picks only an active one.
        for (KeyBinding k : HASH.getOrDefault(keyCode, Collections.emptyList())) ++k.pressTime;
    }

    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding k : HASH.getOrDefault(keyCode, Collections.emptyList())) k.pressed = pressed;
    }

    public static void func_74508_b() {
        HASH.clear();
        for (KeyBinding k : KEYBIND_ARRAY) HASH.computeIfAbsent(k.keyCode, c -> new ArrayList<>()).add(k);
    }

    /**
     * Orders by description alone here; the real one orders by category first.
     */
    @Override
    public int compareTo(KeyBinding o) { return keyDescription.compareTo(o.keyDescription); }
}
