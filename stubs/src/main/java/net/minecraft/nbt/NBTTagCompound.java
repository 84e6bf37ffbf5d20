// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

import java.util.*;
import java.util.regex.Pattern;

public class NBTTagCompound extends NBTBase {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keys keep the order they were first added in, so key-set iteration and the text form list
     * them that way; Minecraft keeps them in a HashMap, whose order follows the hashes instead.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public void func_74782_a(String key, NBTBase value) { tagMap.put(key, value); }
    public void func_74774_a(String key, byte value) { tagMap.put(key, new NBTPrimitive((byte) 1, value)); }
    public void func_74777_a(String key, short value) { tagMap.put(key, new NBTPrimitive((byte) 2, value)); }
    public void func_74768_a(String key, int value) { tagMap.put(key, new NBTPrimitive((byte) 3, value)); }
    public void func_74772_a(String key, long value) { tagMap.put(key, new NBTPrimitive((byte) 4, value)); }
    public void func_74776_a(String key, float value) { tagMap.put(key, new NBTPrimitive((byte) 5, value)); }
    public void func_74778_a(String key, String value) { tagMap.put(key, new NBTTagString(value)); }
    public void func_74757_a(String key, boolean value) { func_74774_a(key, (byte) (value ? 1 : 0)); }

    public NBTBase func_74781_a(String key) { return tagMap.get(key); }

    public boolean func_74764_b(String key) { return tagMap.containsKey(key); }

    public boolean func_150297_b(String key, int type) {
        NBTBase t = tagMap.get(key);
        if (t == null) return false;
        byte id = t.func_74732_a();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private Number number(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTPrimitive ? ((NBTPrimitive) t).value : 0;
    }

    public byte func_74771_c(String key) { return number(key).byteValue(); }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public long func_74763_f(String key) { return number(key).longValue(); }
    public float func_74760_g(String key) { return number(key).floatValue(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    public String func_74779_i(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTTagString ? ((NBTTagString) t).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase t = tagMap.get(key);
        if (t instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) t;
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    public Set<String> func_150296_c() { return tagMap.keySet(); }

    public void func_82580_o(String key) { tagMap.remove(key); }

    public boolean func_82582_d() { return tagMap.isEmpty(); }

    public void func_179237_a(NBTTagCompound other) {
        for (Map.Entry<String, NBTBase> e : other.tagMap.entrySet()) {
            NBTBase mine = tagMap.get(e.getKey());
            if (e.getValue() instanceof NBTTagCompound && mine instanceof NBTTagCompound) {
                ((NBTTagCompound) mine).func_179237_a((NBTTagCompound) e.getValue());
            } else {
                tagMap.put(e.getKey(), e.getValue().func_74737_b());
            }
        }
    }

    @Override
    public byte func_74732_a() { return 10; }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) copy.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : NBTTagString.quote(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
