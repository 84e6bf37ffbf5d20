// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

/** A world's saved data by name, kept in memory for the run. */
public class MapStorage {
    private final Map<String, WorldSavedData> loadedDataMap = new HashMap<>();

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String dataIdentifier) {
        WorldSavedData data = loadedDataMap.get(dataIdentifier);
        return clazz.isInstance(data) ? data : null;
    }

    public void func_75745_a(String dataIdentifier, WorldSavedData data) { loadedDataMap.put(dataIdentifier, data); }
}
