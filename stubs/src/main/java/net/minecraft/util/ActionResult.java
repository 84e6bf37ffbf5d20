// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

/** What an item use did, with the stack left in the hand. */
public class ActionResult<T> {
    private final T result;

    public ActionResult(EnumActionResult type, T result) { this.result = result; }

    public T func_188398_b() { return result; }
}
