// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

public class NBTTagEnd extends NBTBase {
    @Override
    public byte func_74732_a() { return 0; }

    @Override
    public NBTBase func_74737_b() { return new NBTTagEnd(); }

    @Override
    public String toString() { return "END"; }
}
