// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message, String json, int index) {
        super(message + " at: " + json.substring(0, Math.min(index, json.length())) + "<--[HERE]");
    }
}
