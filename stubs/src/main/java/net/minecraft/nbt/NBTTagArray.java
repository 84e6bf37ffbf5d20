// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

/** Byte, int and long arrays. */
public class NBTTagArray extends NBTBase {
    final byte id;
    final Object array;

    NBTTagArray(byte id, Object array) { this.id = id; this.array = array; }

    @Override
    public byte func_74732_a() { return id; }

    @Override
    public NBTBase func_74737_b() {
        if (array instanceof byte[]) return new NBTTagArray(id, ((byte[]) array).clone());
        if (array instanceof int[]) return new NBTTagArray(id, ((int[]) array).clone());
        return new NBTTagArray(id, ((long[]) array).clone());
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[").append(id == 7 ? "B;" : id == 11 ? "I;" : "L;");
        int n = java.lang.reflect.Array.getLength(array);
        for (int i = 0; i < n; i++) {
            if (i > 0) b.append(',');
            b.append(java.lang.reflect.Array.get(array, i)).append(id == 7 ? "B" : id == 12 ? "L" : "");
        }
        return b.append(']').toString();
    }
}
