// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.network;

/** The connection a packet came over; the one-process host has none. */
public class NetworkManager {
}
