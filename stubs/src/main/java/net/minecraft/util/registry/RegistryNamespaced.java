// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** The vanilla view of a Forge registry. */
public class RegistryNamespaced<K, V extends IForgeRegistryEntry<V>> {
    private final IForgeRegistry<V> registry;

    public RegistryNamespaced(IForgeRegistry<V> registry) { this.registry = registry; }

    public V func_82594_a(K key) { return registry.getValue((ResourceLocation) key); }

    @SuppressWarnings("unchecked")
    public K func_177774_c(V value) { return (K) registry.getKey(value); }
}
