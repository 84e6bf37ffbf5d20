// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    public void func_74742_a(NBTBase tag) {
        // This stub silently drops a tag whose type differs from the first one, and takes an end
        // tag as the first element. Minecraft logs a warning for a mismatch and refuses end tags.
        if (tags.isEmpty()) tagType = tag.func_74732_a();
        else if (tag.func_74732_a() != tagType) return;
        tags.add(tag);
    }

    public int func_74745_c() { return tags.size(); }

    public String func_150307_f(int index) {
        if (index >= 0 && index < tags.size()) {
            NBTBase tag = tags.get(index);
            return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
        }
        return "";
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index) instanceof NBTTagCompound) return (NBTTagCompound) tags.get(index);
        return new NBTTagCompound();
    }

    public NBTBase func_179238_g(int index) {
        return index >= 0 && index < tags.size() ? tags.get(index) : new NBTTagEnd();
    }

    public byte func_150303_d() { return tagType; }

    @Override
    public byte func_74732_a() { return 9; }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase t : tags) copy.func_74742_a(t.func_74737_b());
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            if (i > 0) b.append(',');
            b.append(tags.get(i));
        }
        return b.append(']').toString();
    }
}
