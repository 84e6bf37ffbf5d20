// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.text.translation;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Reads every assets/<domain>/lang/en_us.lang found on the class path. */
public class I18n {
    private static Map<String, String> table;

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    java.util.jar.JarFile jar = ((java.net.JarURLConnection) root.openConnection()).getJarFile();
                    for (java.util.jar.JarEntry e : Collections.list(jar.entries())) {
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.lang")) load(jar.getInputStream(e));
                    }
                }
                if (!"file".equals(root.getProtocol())) continue;
                File[] domains = new File(root.toURI()).listFiles();
                if (domains == null) continue;
                for (File domain : domains) {
                    File lang = new File(domain, "lang/en_us.lang");
                    if (lang.isFile()) load(new FileInputStream(lang));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read language files", e);
        }
        return table;
    }

    private static void load(InputStream in) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                // Values are stored as written; the game's language map also turns numeric
                // placeholders such as %d into %s.
                table.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }

    public static String func_74838_a(String key) {
        return table().getOrDefault(key, key);
    }

}
