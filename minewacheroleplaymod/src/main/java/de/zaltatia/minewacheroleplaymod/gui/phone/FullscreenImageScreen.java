/*
 * Shows a photo file over the whole screen. Setup reads the file once into a dynamic texture. Each
 * frame fills the screen with black, then either draws the image scaled to fit and centered, or
 * shows a notice if the image could not be loaded. Any mouse click closes the screen.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

/**
 * Shows a photo file over the whole screen, scaled to fit and centered. A click or Escape closes it.
 */
public class FullscreenImageScreen extends GuiScreen {
    private final File file;
    /**
     * Null until a read succeeds. Drawing uses it to choose between the image and the notice.
     */
    private ResourceLocation texture;
    private int imgW, imgH;

    public FullscreenImageScreen(File file) {
        this.file = file;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Setup runs again when the window is resized. This guard keeps a single texture, but a
        // failed read is retried.
        if (texture != null) return;
        try {
            BufferedImage img = ImageIO.read(file);
            // ImageIO returns null when no reader handles the format. The texture then stays null
            // and the notice is shown.
            if (img == null) return;
            imgW = img.getWidth();
            imgH = img.getHeight();
            texture = field_146297_k.func_110434_K().func_110578_a("mwphone_full", new DynamicTexture(img));
        } catch (IOException ignored) {
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xFF000000);
        if (texture != null) {
            // Uses the smaller ratio so the whole image fits. For a 1000x2000 image on a 480x270
            // screen, min(0.48, 0.135) gives 135x270, placed at x = (480-135)/2 = 172.
            float scale = Math.min((float) field_146294_l / imgW, (float) field_146295_m / imgH);
            int w = Math.round(imgW * scale), h = Math.round(imgH * scale);
            // Resets the colour to opaque white so earlier draw state does not tint the image.
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            field_146297_k.func_110434_K().func_110577_a(texture);
            // The texture size is given as w and h, so the whole texture is stretched into the w×h
            // box.
            func_146110_a((field_146294_l - w) / 2, (field_146295_m - h) / 2, 0, 0, w, h, w, h);
        } else {
            func_73732_a(field_146289_q, "Image not found", field_146294_l / 2, field_146295_m / 2, 0xFFFFFFFF);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Every mouse button closes the screen, and super is not called.
        field_146297_k.func_147108_a(null);
    }
}
