// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted when a world is loaded or unloaded; the host posts both for a client's world. */
public class WorldEvent extends Event {
    public WorldEvent(World world) {
    }

    public static class Load extends WorldEvent {
        public Load(World world) { super(world); }
    }

    public static class Unload extends WorldEvent {
        public Unload(World world) { super(world); }
    }
}
