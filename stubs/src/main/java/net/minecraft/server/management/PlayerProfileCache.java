// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.server.management;

import java.util.LinkedHashSet;
import java.util.Set;

/** The names of every player who joined during the run. */
public class PlayerProfileCache {
    private final Set<String> names = new LinkedHashSet<>();

    /** Stand-in: the host notes each player who joins. */
    public void add(String name) { names.add(name); }

    public String[] func_152654_a() { return names.toArray(new String[0]); }
}
