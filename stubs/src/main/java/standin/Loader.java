// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package standin;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Stand-in host, Forge's part: finds the @Mod classes, fills @Mod.Instance, registers
 * @Mod.EventBusSubscriber classes, and runs the lifecycle in Forge's order.
 */
public final class Loader {
    private static String activeModId = "minecraft";
    private final List<Object> mods = new ArrayList<>();
    private final ClassScan scan = new ClassScan();

    /** The id of the mod whose code runs now; registry names without a domain take it. */
    public static String activeModId() { return activeModId; }

    public static void setActiveModId(String modId) { activeModId = modId; }

    void loadMods(File configDir) {
        List<String> modClasses = scan.naming(Mod.class.getName());
        // The DynamX stand-in lives beside the host, in a jar when the stand-ins are packaged.
        if (!modClasses.contains("fr.dynamx.common.DynamXMain")) modClasses.add("fr.dynamx.common.DynamXMain");
        for (String name : modClasses) {
            Class<?> type = ClassScan.load(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            activeModId = mod.modid();
            try {
                Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                Object instance = c.newInstance();
                for (Field f : type.getDeclaredFields()) {
                    // Every static @Mod.Instance field gets this mod's own instance; the
                    // annotation's value, which in Forge names the mod whose instance to inject,
                    // is ignored here.
                    if (f.isAnnotationPresent(Mod.Instance.class) && Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, instance);
                    }
                }
                mods.add(instance);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build mod " + name, e);
            }
        }
        for (String name : scan.naming(Mod.EventBusSubscriber.class.getName())) {
            Class<?> type = ClassScan.load(name);
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            activeModId = sub.modid();
            // The class is registered whatever sides the annotation lists, while Forge skips a
            // subscriber whose sides exclude the running one.
            MinecraftForge.EVENT_BUS.register(type);
        }
        ASMDataTable table = new ASMDataTable();
        fire(new FMLPreInitializationEvent(configDir, table) {
            @Override
            public ASMDataTable getAsmData() {
                return new ASMDataTable() {
                    @Override
                    public Set<ASMData> getAll(String annotationName) {
                        for (String c : scan.naming(annotationName)) {
                            // Only annotations on classes are recorded here; Forge's table also
                            // holds those on fields and methods.
                            if (annotationOnClass(ClassScan.load(c), annotationName)) add(annotationName, c);
                        }
                        return super.getAll(annotationName);
                    }
                };
            }
        });
        ForgeRegistries.BLOCKS.register(net.minecraft.init.Blocks.field_150350_a);
        register(Block.class, ForgeRegistries.BLOCKS);
        register(Item.class, ForgeRegistries.ITEMS);
        register(SoundEvent.class, ForgeRegistries.SOUND_EVENTS);
        fillObjectHolders();
        // This is posted on any side here, while Forge posts it only on the client.
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        fire(new FMLInitializationEvent());
        // Forge also fires an IMC event between these two and a load-complete event after them;
        // neither is fired here.
        fire(new FMLPostInitializationEvent());
    }

    void startServer(MinecraftServer server) {
        fire(new FMLServerStartingEvent(server));
    }

    private static boolean annotationOnClass(Class<?> type, String annotationName) {
        for (java.lang.annotation.Annotation a : type.getDeclaredAnnotations()) {
            if (a.annotationType().getName().equals(annotationName)) return true;
        }
        return false;
    }

    private <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void register(Class<T> type, IForgeRegistry<T> registry) {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(type, registry));
    }

    /** Static fields under @GameRegistry.ObjectHolder get the object registered under that name. */
    private void fillObjectHolders() {
        for (String name : scan.naming(GameRegistry.ObjectHolder.class.getName())) {
            for (Field f : ClassScan.load(name).getDeclaredFields()) {
                GameRegistry.ObjectHolder holder = f.getAnnotation(GameRegistry.ObjectHolder.class);
                if (holder == null || !Modifier.isStatic(f.getModifiers())) continue;
                ResourceLocation key = new ResourceLocation(holder.value());
                // Fields of any other registry type stay unfilled here, whereas Forge fills
                // holders from every registry.
                Object value = Block.class.isAssignableFrom(f.getType()) ? ForgeRegistries.BLOCKS.getValue(key)
                    : Item.class.isAssignableFrom(f.getType()) ? ForgeRegistries.ITEMS.getValue(key)
                    : SoundEvent.class.isAssignableFrom(f.getType()) ? ForgeRegistries.SOUND_EVENTS.getValue(key) : null;
                if (value != null) setStatic(f, value);
            }
        }
    }

    private static void setStatic(Field f, Object value) {
        try {
            Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            u.setAccessible(true);
            Object unsafe = u.get(null);
            Class<?> uc = unsafe.getClass();
            Object base = uc.getMethod("staticFieldBase", Field.class).invoke(unsafe, f);
            long offset = (Long) uc.getMethod("staticFieldOffset", Field.class).invoke(unsafe, f);
            uc.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + f, e);
        }
    }

    /** Calls each mod's @Mod.EventHandler method that takes this event. */
    private void fire(FMLEvent event) {
        for (Object mod : mods) {
            activeModId = mod.getClass().getAnnotation(Mod.class).modid();
            for (Method m : mod.getClass().getDeclaredMethods()) {
                if (!m.isAnnotationPresent(Mod.EventHandler.class) || m.getParameterCount() != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(mod, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Mod " + activeModId + " failed in " + m.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
