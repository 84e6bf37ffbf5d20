// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block.state;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/** Every combination of the block's property values, one state object each. */
public class BlockStateContainer {
    private final Block block;
    private final List<IBlockState> validStates = new ArrayList<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // This stub accepts any property and keeps the order in which properties are passed.
        // Vanilla Minecraft rejects a property with fewer than two values, and it orders
        // properties by name. Here a property with no values leaves no states, so func_177621_b
        // then throws.
        for (IProperty<?> p : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.func_177700_c()) {
                    Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<IProperty<?>, Comparable<?>> c : combos) validStates.add(new StateImplementation(c));
    }

    public IBlockState func_177621_b() { return validStates.get(0); }

    public List<IBlockState> func_177619_a() { return Collections.unmodifiableList(validStates); }

    private final class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) { this.values = Collections.unmodifiableMap(values); }

        @Override
        public Block func_177230_c() { return block; }

        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property.func_177701_a() + " as it does not exist in " + block.getRegistryName());
            return property.func_177699_b().cast(v);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.func_177701_a() + " as it does not exist in " + block.getRegistryName());
            if (!property.func_177700_c().contains(value)) throw new IllegalArgumentException("Cannot set property " + property.func_177701_a() + " to " + value);
            for (IBlockState s : validStates) {
                StateImplementation si = (StateImplementation) s;
                boolean match = true;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    Object want = e.getKey() == property ? value : e.getValue();
                    if (!si.values.get(e.getKey()).equals(want)) { match = false; break; }
                }
                if (match) return s;
            }
            throw new IllegalStateException();
        }

        @Override
        public Map<IProperty<?>, Comparable<?>> func_177228_b() { return values; }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!values.isEmpty()) {
                b.append('[');
                int i = 0;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    if (i++ > 0) b.append(',');
                    b.append(e.getKey().func_177701_a()).append('=').append(e.getValue());
                }
                b.append(']');
            }
            return b.toString();
        }
    }
}
