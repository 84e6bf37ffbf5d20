// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common.discovery;

import java.util.*;

/** Annotation data: which classes carry a given class-level annotation, found by the stand-in loader. */
public class ASMDataTable {
    public static class ASMData {
        private final String className;
        public ASMData(String className) { this.className = className; }
        public String getClassName() { return className; }
    }

    private final Map<String, Set<ASMData>> byAnnotation = new HashMap<>();

    public void add(String annotationName, String className) {
        byAnnotation.computeIfAbsent(annotationName, k -> new LinkedHashSet<>()).add(new ASMData(className));
    }

    public Set<ASMData> getAll(String annotationName) {
        return byAnnotation.getOrDefault(annotationName, Collections.emptySet());
    }
}
