// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.common;

/** Forge's plant; the plant types and their soil rules are host behaviour not stood in here. */
public interface IPlantable {
}
