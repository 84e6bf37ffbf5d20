// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);
    ResourceLocation getRegistryName();

    /** New names without a domain take the mod id of the mod being loaded. */
    class Impl<T> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        public final T setRegistryName(String name) {
            return setRegistryName(name.indexOf(':') >= 0 ? new ResourceLocation(name) : new ResourceLocation(standin.Loader.activeModId(), name));
        }

        public final T setRegistryName(String modID, String name) { return setRegistryName(new ResourceLocation(modID, name)); }

        @Override
        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name) {
            if (registryName != null) throw new IllegalStateException("Registry name already set: " + registryName);
            registryName = name;
            return (T) this;
        }

        @Override
        public final ResourceLocation getRegistryName() { return registryName; }
    }
}
