// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.*;

/**
 * Calls @SubscribeEvent methods of registered objects (instance methods) or classes (static
 * methods); a listener runs as the mod that registered it, and a generic event reaches only the
 * listeners of its type argument.
 */
public class EventBus {
    private static final class Listener {
        final Object target; final Method method; final Class<?> type; final EventPriority priority; final boolean receiveCanceled; final long order; final String owner = standin.Loader.activeModId(); final Class<?> generic;
        Listener(Object target, Method method, SubscribeEvent sub, long order) {
            this.target = target; this.method = method; this.type = method.getParameterTypes()[0];
            this.priority = sub.priority(); this.receiveCanceled = sub.receiveCanceled(); this.order = order;
            Type t = method.getGenericParameterTypes()[0];
            Type arg = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
            this.generic = arg instanceof Class ? (Class<?>) arg : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private long counter;

    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                // A method without exactly one parameter is skipped silently here, where Forge
                // throws IllegalArgumentException; and because each superclass's declared methods
                // are scanned and made accessible, non-public methods register here, while Forge
                // looks only at public methods.
                if (sub == null || m.getParameterCount() != 1 || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                m.setAccessible(true);
                listeners.add(new Listener(isClass ? null : target, m, sub, counter++));
            }
        }
        listeners.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
    }

    /** Returns true when the event was canceled. */
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(listeners); }
        for (Listener l : snapshot) {
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && event instanceof GenericEvent && ((GenericEvent<?>) event).getGenericType() != l.generic) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            String previous = standin.Loader.activeModId();
            standin.Loader.setActiveModId(l.owner);
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                standin.Loader.setActiveModId(previous);
            }
        }
        return event.isCanceled();
    }
}
