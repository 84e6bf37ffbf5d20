// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.entity;

import java.util.*;
import java.util.function.Function;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** Entity ids: registered by the stand-in host (standin.Host.registerEntity) and by mods. */
public class EntityList {
    private static final Map<ResourceLocation, Function<World, ? extends Entity>> FACTORIES = new LinkedHashMap<>();
    private static final Map<Class<? extends Entity>, ResourceLocation> NAMES = new HashMap<>();

    public static <T extends Entity> void register(ResourceLocation name, Class<T> type, Function<World, T> factory) {
        FACTORIES.put(name, factory);
        NAMES.put(type, name);
    }

    public static ResourceLocation func_191301_a(Entity entity) { return func_191306_a(entity.getClass()); }

    public static ResourceLocation func_191306_a(Class<? extends Entity> type) { return NAMES.get(type); }

    public static Entity func_188429_b(ResourceLocation name, World world) {
        Function<World, ? extends Entity> f = FACTORIES.get(name);
        return f == null ? null : f.apply(world);
    }

    /**
     * An id with no registered factory gives null silently here, while the game also logs a
     * warning.
     */
    public static Entity func_75615_a(NBTTagCompound nbt, World world) {
        Entity entity = func_188429_b(new ResourceLocation(nbt.func_74779_i("id")), world);
        if (entity != null) entity.func_70020_e(nbt);
        return entity;
    }
}
