/*
 * Manages phone wallpaper PNGs in a config folder: it seeds three default images, lists the files
 * there and turns a chosen file into a texture for drawing. Each default is copied from a bundled
 * resource, or drawn as a fallback gradient when that fails. Drawing first asks the shared
 * TextureCache under a "phone/backgrounds/" key and only then reads the folder file. That file's
 * texture is kept in CACHE and rebuilt when the file's modified time changes. ensureDefaults runs
 * before every listing and texture lookup, so a deleted default file comes back.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import de.zaltatia.minewacheroleplaymod.gui.builder.texture.TextureCache;
import de.zaltatia.minewacheroleplaymod.util.PhoneDebug;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public class PhoneBackgrounds {
    private static final String CONFIG_REL = "config/mw_phone/backgrounds";

    /**
     * Keyed by the file name passed to draw; entries are only replaced, never removed.
     */
    private static final Map<String, CacheEntry> CACHE = new HashMap<>();

    /**
     * lastModified is compared with the file's current time to decide whether rl is stale.
     */
    private static class CacheEntry {
        ResourceLocation rl;
        long lastModified;
    }

    /**
     * If creating the folder fails, the File still points at the absent folder and listFiles later
     * yields null, which listBackgrounds treats as an empty folder.
     */
    public static File getDir() {
        File base = Minecraft.func_71410_x().field_71412_D; // game dir
        File dir = new File(base, CONFIG_REL);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * A default whose file already exists is left alone, so a user's edited copy survives.
     */
    public static void ensureDefaults() {
        File dir = getDir();
        // Copy bundled textures if available, otherwise generate fallback images
        copyBundledIfMissing(new File(dir, "default_dark.png"),
                "saros_new_blocks_mod:textures/phone/backgrounds/default_dark.png",
                PhoneBackgrounds::imgDefaultDark);
        copyBundledIfMissing(new File(dir, "default_light.png"),
                "saros_new_blocks_mod:textures/phone/backgrounds/default_light.png",
                PhoneBackgrounds::imgDefaultLight);
        copyBundledIfMissing(new File(dir, "default_gradient.png"),
                "saros_new_blocks_mod:textures/phone/backgrounds/default_gradient.png",
                PhoneBackgrounds::imgDefaultGradient);
    }

    /**
     * Any failure opening or copying the resource, including a missing one, falls back to the
     * generated image. The log call has its own catch so a logging error cannot send a successful
     * copy into that fallback.
     */
    private static void copyBundledIfMissing(File file, String resourceLoc, ImgSupplier fallback) {
        if (file.exists()) return;
        try {
            ResourceLocation rl = new ResourceLocation(resourceLoc);
            try (InputStream in = Minecraft.func_71410_x().func_110442_L().func_110536_a(rl).func_110527_b()) {
                Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            try {
                PhoneDebug.log("[PHONE] Copied bundled background to " + file.getAbsolutePath());
            } catch (Throwable ignored) {
            }
        } catch (Exception e) {
            try {
                PhoneDebug.log("[PHONE] Bundled background not found (" + resourceLoc + "), generating fallback: " + file.getAbsolutePath());
            } catch (Throwable ignored) {
            }
            createGenerated(file, fallback);
        }
    }

    public interface ImgSupplier {
        BufferedImage get();
    }

    /**
     * A write failure leaves no file, so the next ensureDefaults call tries again.
     */
    private static void createGenerated(File file, ImgSupplier sup) {
        try {
            BufferedImage img = sup.get();
            ImageIO.write(img, "PNG", file);
        } catch (IOException ignored) {
        }
    }

    /**
     * Each fallback image is 170 by 300; this one and the light one run a vertical gradient from
     * top to bottom.
     */
    private static BufferedImage imgDefaultDark() {
        BufferedImage img = new BufferedImage(170, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(18, 19, 21));
        g.fillRect(0, 0, 170, 300);
        g.setPaint(new GradientPaint(0, 0, new Color(34, 36, 40), 0, 300, new Color(23, 25, 28)));
        g.fillRect(0, 0, 170, 300);
        g.dispose();
        return img;
    }

    private static BufferedImage imgDefaultLight() {
        BufferedImage img = new BufferedImage(170, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(243, 244, 246));
        g.fillRect(0, 0, 170, 300);
        g.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255), 0, 300, new Color(236, 239, 243)));
        g.fillRect(0, 0, 170, 300);
        g.dispose();
        return img;
    }

    private static BufferedImage imgDefaultGradient() {
        BufferedImage img = new BufferedImage(170, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Diagonal gradient from the top-left corner to the bottom-right.
        g.setPaint(new GradientPaint(0, 0, new Color(0x5B86E5), 170, 300, new Color(0x36D1DC)));
        g.fillRect(0, 0, 170, 300);
        g.dispose();
        return img;
    }

    /**
     * Only names ending in .png in any letter case are returned, sorted in String order, so
     * uppercase names come before lowercase ones; an unreadable folder gives an empty list.
     */
    public static List<String> listBackgrounds() {
        ensureDefaults();
        File[] files = getDir().listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".png"));
        List<String> out = new ArrayList<>();
        if (files != null) {
            for (File f : files) out.add(f.getName());
        }
        Collections.sort(out);
        return out;
    }

    /**
     * Returns null when the file is absent or cannot be decoded. A changed modified time
     * re-decodes the file and registers it under the same texture name, deleting the old texture.
     */
    private static CacheEntry ensureTexture(String name) {
        ensureDefaults();
        File file = new File(getDir(), name);
        if (!file.exists()) return null;
        long lm = file.lastModified();
        CacheEntry ce = CACHE.get(name);
        // A new name, or a file whose time has changed, is decoded again; otherwise the cached
        // entry is returned without reading the file.
        if (ce == null || ce.lastModified != lm) {
            try {
                BufferedImage img = ImageIO.read(file);
                // No ImageIO reader understood the file; nothing is cached, so the next call tries
                // to decode it again.
                if (img == null) return null;
                DynamicTexture dyn = new DynamicTexture(img);
                ResourceLocation rl = Minecraft.func_71410_x().func_110434_K().func_110578_a("mw_phone/bg/" + name, dyn);
                // The old texture is released only after the new one exists, so a read failure
                // above leaves the earlier entry in CACHE.
                if (ce != null) Minecraft.func_71410_x().func_110434_K().func_147645_c(ce.rl);
                ce = new CacheEntry();
                ce.rl = rl;
                ce.lastModified = lm;
                CACHE.put(name, ce);
            } catch (IOException e) {
                return null;
            }
        }
        return ce;
    }

    public static void drawSelected(Minecraft mc, int x, int y, int w, int h) {
        // A null setting falls back to the dark default; a name with no file and no TextureCache
        // entry draws nothing.
        String name = PhoneClientState.settings.background != null ? PhoneClientState.settings.background : "default_dark.png";
        draw(mc, name, x, y, w, h);
    }

    public static void draw(Minecraft mc, String name, int x, int y, int w, int h) {
        // try central TextureCache first
        try {
            // Any exception from TextureCache is swallowed so the lookup falls through to the
            // folder file.
            ResourceLocation fromCache = TextureCache.get("phone/backgrounds/" + name);
            if (fromCache != null) {
                GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
                mc.func_110434_K().func_110577_a(fromCache);
                // The whole image is stretched to w by h, and the folder file is not read at all.
                net.minecraft.client.gui.Gui.func_146110_a(x, y, 0, 0, w, h, w, h);
                return;
            }
        } catch (Exception ignored) {
        }

        CacheEntry ce = ensureTexture(name);
        if (ce == null) return;
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        mc.func_110434_K().func_110577_a(ce.rl);
        // As above, the whole image is stretched to w by h.
        net.minecraft.client.gui.Gui.func_146110_a(x, y, 0, 0, w, h, w, h);
    }
}
