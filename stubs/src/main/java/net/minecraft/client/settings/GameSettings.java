// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.settings;

import java.io.*;
import java.nio.charset.StandardCharsets;

public class GameSettings {
    public KeyBinding field_74351_w = new KeyBinding("key.forward", 17, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", 30, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", 31, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", 32, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", 57, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", 29, "key.categories.movement");
    /**
     * Holds only seven movement bindings here; the real array holds every key binding, mods'
     * included.
     */
    public KeyBinding[] field_74324_K = {field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A, field_74311_E, field_151444_V};
    private final File optionsFile;

    public GameSettings(File gameDir) { this.optionsFile = new File(gameDir, "options.txt"); }

    /** Writes the key codes to options.txt in the game folder. */
    public void func_74303_b() {
        optionsFile.getParentFile().mkdirs();
        try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(optionsFile), StandardCharsets.UTF_8))) {
            for (KeyBinding k : field_74324_K) w.println("key_" + k.func_151464_g() + ":" + k.func_151463_i());
        } catch (IOException e) {
            // A write failure throws here; the real method logs it and carries on.
            throw new UncheckedIOException(e);
        }
    }
}
