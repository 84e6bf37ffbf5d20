/*
 * Stores each GUI definition as a pretty-printed UTF-8 JSON file named after it in an mw_guis
 * folder under config, and can read, delete and list those files. With a server instance present,
 * config is resolved under the directory returned by func_71238_n; otherwise it is relative to the
 * working directory. Save, load and delete all go through fileFor, which refuses names that
 * normalize outside the folder.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraftforge.fml.common.FMLCommonHandler;

public class CustomGuiStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static File getBaseDir() {
        File configDir = FMLCommonHandler.instance().getMinecraftServerInstance() != null ? new File(FMLCommonHandler.instance().getMinecraftServerInstance().func_71238_n(), "config") : new File("config");
        File dir = new File(configDir, "mw_guis");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File fileFor(@Nonnull String name) {
        File base = getBaseDir();
        // A name such as ../x normalizes to a sibling of mw_guis, so isWithin rejects it with
        // IllegalArgumentException.
        File f = new File(base, name + ".json");
        if (!isWithin(base, f)) throw new IllegalArgumentException("Invalid GUI name: " + name);
        return f;
    }

    private static boolean isWithin(File base, File f) {
        Path b = base.toPath().toAbsolutePath().normalize();
        Path p = f.toPath().toAbsolutePath().normalize();
        // The base folder itself does not count as inside, so a name that normalizes back to the
        // folder is refused too.
        return p.startsWith(b) && !p.equals(b);
    }

    public static File getTextureDir() {
        File dir = new File(getBaseDir(), "textures");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static void save(@Nonnull CustomGuiDef def) throws IOException {
        // Overwrites any file of the same name; because the path comes from def.name, saving under
        // a new name leaves the old file in place.
        File f = fileFor(def.name);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            GSON.toJson(def, w);
        }
    }

    @Nullable
    public static CustomGuiDef load(@Nonnull String name) throws IOException {
        File f = fileFor(name);
        // A missing file yields null rather than an exception.
        if (!f.exists()) return null;
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, CustomGuiDef.class);
        }
    }

    public static boolean delete(@Nonnull String name) {
        File f = fileFor(name);
        // Returns false both when the file is absent and when deletion fails.
        return f.exists() && f.delete();
    }

    @Nonnull
    public static List<String> listAll() {
        File base = getBaseDir();
        // Matches .json case-sensitively; listFiles gives null when the folder cannot be read,
        // which becomes an empty list.
        File[] files = base.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return Collections.emptyList();
        List<String> names = new ArrayList<>();
        for (File f : files) {
            String n = f.getName();
            // Strips the five characters of .json, so gui1.json is listed as gui1, the same form
            // that load and delete accept.
            names.add(n.substring(0, n.length() - 5));
        }
        return names;
    }
}
