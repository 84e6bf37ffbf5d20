// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.common.config;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Reads and writes a config file of categories holding typed keys (B: boolean, I: int, S: string).
 * A key the file lacks is added with its default and marks the config changed; ints are clamped.
 */
public class Configuration {
    private static final class Prop {
        final char type; String value; String comment;
        Prop(char type, String value, String comment) { this.type = type; this.value = value; this.comment = comment; }
    }

    private final File file;
    private final Map<String, Map<String, Prop>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new HashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (file.exists()) load(); else changed = true;
    }

    private void load() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line, category = null;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Forge also reads list values written between < and >, and categories nested
                // inside another category's braces. This parser reads only single-line key=value
                // entries in top-level blocks, so it skips such lines.
                if (line.endsWith("{")) {
                    category = unquote(line.substring(0, line.length() - 1).trim());
                    categories.computeIfAbsent(category, k -> new LinkedHashMap<>());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    int eq = line.indexOf('=', line.startsWith("\"", 2) ? line.indexOf('"', 3) : 2);
                    if (eq < 0) continue;
                    categories.get(category).put(unquote(line.substring(2, eq)), new Prop(line.charAt(0), line.substring(eq + 1), null));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private Prop get(String name, String category, char type, String def, String comment) {
        Map<String, Prop> cat = categories.computeIfAbsent(category.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
        Prop p = cat.get(name);
        if (p == null) {
            p = new Prop(type, def, comment);
            cat.put(name, p);
            changed = true;
        } else if (p.comment == null) {
            p.comment = comment;
        }
        return p;
    }

    public void addCustomCategoryComment(String category, String comment) {
        categoryComments.put(category.toLowerCase(Locale.ROOT), comment);
    }

    public boolean getBoolean(String name, String category, boolean def, String comment) {
        Prop p = get(name, category, 'B', String.valueOf(def), comment);
        return "true".equalsIgnoreCase(p.value.trim()) || (!"false".equalsIgnoreCase(p.value.trim()) && def);
    }

    public String getString(String name, String category, String def, String comment) {
        return get(name, category, 'S', def, comment).value;
    }

    public int getInt(String name, String category, int def, int min, int max, String comment) {
        Prop p = get(name, category, 'I', String.valueOf(def), comment + " [range: " + min + " ~ " + max + ", default: " + def + "]");
        int v;
        try {
            v = Integer.parseInt(p.value.trim());
        } catch (NumberFormatException e) {
            v = def;
        }
        return v < min ? min : v > max ? max : v;
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            w.println("# Configuration file");
            // Each category is written as its own top-level block, even one whose name holds a
            // dot. Forge splits such names on the dot and writes the child inside its parent's
            // block.
            for (Map.Entry<String, Map<String, Prop>> cat : categories.entrySet()) {
                w.println();
                String comment = categoryComments.get(cat.getKey());
                if (comment != null) w.println("# " + comment);
                w.println(quoteIfNeeded(cat.getKey()) + " {");
                for (Map.Entry<String, Prop> e : cat.getValue().entrySet()) {
                    if (e.getValue().comment != null) w.println("    # " + e.getValue().comment);
                    w.println("    " + e.getValue().type + ":" + quoteIfNeeded(e.getKey()) + "=" + e.getValue().value);
                    w.println();
                }
                w.println("}");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    private static String quoteIfNeeded(String s) {
        return s.matches("[A-Za-z0-9_.\\-]+") ? s : "\"" + s + "\"";
    }
}
