// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding key) {
        GameSettings settings = standin.Host.gameSettings();
        settings.field_74324_K = Arrays.copyOf(settings.field_74324_K, settings.field_74324_K.length + 1);
        settings.field_74324_K[settings.field_74324_K.length - 1] = key;
    }
}
