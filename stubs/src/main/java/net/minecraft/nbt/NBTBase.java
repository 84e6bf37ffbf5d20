// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase && o.getClass() == getClass() && toString().equals(o.toString());
    }

    @Override
    public int hashCode() { return toString().hashCode(); }
}
