// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block.properties;

import java.util.*;
import net.minecraft.util.IStringSerializable;

/** A property whose values are enum constants, named by their serialized names. */
public class PropertyEnum<T extends Enum<T> & IStringSerializable> implements IProperty<T> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> allowedValues;

    protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowedValues) {
        this.name = name;
        this.valueClass = valueClass;
        this.allowedValues = Collections.unmodifiableList(new ArrayList<>(allowedValues));
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> clazz) {
        return new PropertyEnum<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    @Override
    public String func_177701_a() { return name; }

    @Override
    public Collection<T> func_177700_c() { return allowedValues; }

    @Override
    public Class<T> func_177699_b() { return valueClass; }

    @Override
    public String func_177702_a(T value) { return value.func_176610_l(); }
}
