// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.util.ResourceLocation;

/** Entries by registry name, in registration order. */
public class IForgeRegistry<V extends IForgeRegistryEntry<V>> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(V value) {
        if (value.getRegistryName() == null) throw new IllegalArgumentException("No registry name: " + value);
        if (entries.containsKey(value.getRegistryName())) throw new IllegalArgumentException("Duplicate registry name: " + value.getRegistryName());
        entries.put(value.getRegistryName(), value);
    }

    public V getValue(ResourceLocation key) { return entries.get(key); }

    public ResourceLocation getKey(V value) { return value == null ? null : value.getRegistryName(); }

    public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }
}
