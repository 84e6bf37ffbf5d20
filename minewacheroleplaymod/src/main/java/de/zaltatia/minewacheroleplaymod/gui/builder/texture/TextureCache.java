/*
 * Turns a texture file name into a ResourceLocation for a DynamicTexture built from the image,
 * keeping each result in a static map keyed by that name. The file is looked for first in the
 * ClientTextureCache folder, then in the editor's texture folder from CustomGuiStorage.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder.texture;

import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;
import de.zaltatia.minewacheroleplaymod.texture.ClientTextureCache;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public class TextureCache {
    private static final Map<String, ResourceLocation> CACHE = new HashMap<>();

    public static ResourceLocation get(String path) {
        if (path == null || path.isEmpty()) return null;
        // computeIfAbsent stores no null result, so a missing or undecodable file is searched
        // again on every call, while a loaded one is registered only once.
        return CACHE.computeIfAbsent(path, p -> {
            try {
                // First try the cache directory of ClientTextureCache
                File serverCache = ClientTextureCache.getCacheDir();
                File f = new File(serverCache, p);
                // A name that escapes the cache folder, or a file absent there, falls through to
                // the editor folder; only a name that escapes that folder too ends the lookup
                // here.
                if (!isWithin(serverCache, f) || !f.exists()) {
                    // fallback to local texture dir used by editor
                    File texDir = CustomGuiStorage.getTextureDir();
                    f = new File(texDir, p);
                    if (!isWithin(texDir, f)) { System.out.println("[MW-GUI] Texture not found: " + p); return null; }
                }
                System.out.println("[MW-GUI] TextureCache lookup: " + f.getAbsolutePath());
                if (!f.exists()) { System.out.println("[MW-GUI] Texture not found: " + f); return null; }
                BufferedImage img = ImageIO.read(f);
                if (img == null) { System.out.println("[MW-GUI] Failed to decode image: " + f); return null; }
                DynamicTexture dyn = new DynamicTexture(img);
                // The name is mw_gui/ plus the absolute value of the path's hashCode, so the same
                // path always yields the same name.
                ResourceLocation rl = Minecraft.func_71410_x().func_110434_K().func_110578_a("mw_gui/" + Math.abs(p.hashCode()), dyn);
                System.out.println("[MW-GUI] Loaded texture " + p + " -> " + rl);
                return rl;
            } catch (Exception e) { e.printStackTrace(); return null; }
        });
    }

    private static boolean isWithin(File base, File f) {
        Path b = base.toPath().toAbsolutePath().normalize();
        Path p = f.toPath().toAbsolutePath().normalize();
        return p.startsWith(b) && !p.equals(b);
    }
}
