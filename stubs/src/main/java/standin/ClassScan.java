// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Stand-in host: finds the classes in the class path's folders (jars are libraries) that name an
 * annotation, as the mod loader's annotation data does.
 */
final class ClassScan {
    private final Map<String, String> classText = new LinkedHashMap<>();

    ClassScan() {
        Set<File> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) roots.add(new File(entry).getAbsoluteFile());
        try {
            Enumeration<java.net.URL> urls = ClassScan.class.getClassLoader().getResources("");
            while (urls.hasMoreElements()) {
                java.net.URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) roots.add(new File(url.toURI()).getAbsoluteFile());
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (File root : roots) {
            if (root.isDirectory()) walk(root, root);
        }
    }

    private void walk(File root, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                walk(root, f);
            } else if (f.getName().endsWith(".class")) {
                String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                try {
                    classText.put(rel.substring(0, rel.length() - 6).replace('/', '.'), new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
    }

    /** Names of the classes whose bytes name the annotation. */
    List<String> naming(String annotationClassName) {
        String descriptor = "L" + annotationClassName.replace('.', '/') + ";";
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : classText.entrySet()) {
            // This is a plain byte search, so any class whose bytes contain the descriptor
            // matches, even one that only uses the type. Forge's annotation data lists just the
            // annotated classes, fields and methods.
            if (e.getValue().contains(descriptor)) out.add(e.getKey());
        }
        return out;
    }

    static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ClassScan.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
    }
}
