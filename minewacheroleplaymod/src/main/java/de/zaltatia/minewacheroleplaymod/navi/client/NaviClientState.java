/*
 * Holds the active navigation route as a list of points in an atomic reference, so any thread
 * reads a whole list; a null route is stored and read back as an empty list.
 */
package de.zaltatia.minewacheroleplaymod.navi.client;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.util.math.Vec3d;

/**
 * Shared client-side holder for the active navigation route.
 */
public final class NaviClientState {

    private static final AtomicReference<List<Vec3d>> CURRENT_PATH =
            new AtomicReference<>(Collections.<Vec3d>emptyList());

    private NaviClientState() {
    }

    public static List<Vec3d> getPath() {
        List<Vec3d> p = CURRENT_PATH.get();
        return p == null ? Collections.<Vec3d>emptyList() : p;
    }

    public static void setPath(List<Vec3d> path) {
        // Null clears the route, so callers never need to test the result of getPath for null.
        CURRENT_PATH.set(path == null ? Collections.<Vec3d>emptyList() : path);
    }
}
