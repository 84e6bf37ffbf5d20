// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

/** Numeric tags; the letter is the suffix of their text form. */
public class NBTPrimitive extends NBTBase {
    final byte id;
    final Number value;

    NBTPrimitive(byte id, Number value) { this.id = id; this.value = value; }

    @Override
    public byte func_74732_a() { return id; }

    public double func_150286_g() { return value.doubleValue(); }

    @Override
    public NBTBase func_74737_b() { return new NBTPrimitive(id, value); }

    @Override
    public String toString() {
        switch (id) {
            case 1: return value + "b";
            case 2: return value + "s";
            case 3: return String.valueOf(value);
            case 4: return value + "L";
            case 5: return value + "f";
            default: return value + "d";
        }
    }
}
