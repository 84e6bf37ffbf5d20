// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;

/** Keeps the dynamic textures by name and the last one bound; nothing is drawn. */
public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    public ResourceLocation lastBound;

    public void func_110577_a(ResourceLocation location) { lastBound = location; }

    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        int n = counters.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, n));
        textures.put(location, texture);
        return location;
    }

    public void func_147645_c(ResourceLocation location) { textures.remove(location); }
}
