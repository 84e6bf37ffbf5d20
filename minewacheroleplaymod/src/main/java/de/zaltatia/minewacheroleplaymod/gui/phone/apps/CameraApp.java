/*
 * Runs a phone camera app with three modes: a live viewfinder, a gallery grid and a single-photo
 * preview. Before the phone UI is drawn each frame, prePhoneUiDraw copies a slightly larger
 * framebuffer region around the content rect into a texture, which drawCamera stretches behind the
 * viewfinder. A shutter click arms a capture, and a later prePhoneUiDraw reads the whole
 * framebuffer, saves it under the screenshots folder, and hands a 96 px thumbnail to the server
 * and to PhoneClientState. The draw methods store widget positions relative to the content rect in
 * fields, and mouseClicked tests content-relative mouse coordinates against them, so clicks rely
 * on the last draw.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone.apps;

import de.zaltatia.minewacheroleplaymod.gui.phone.CameraCaptureHooks;
import de.zaltatia.minewacheroleplaymod.gui.phone.FullscreenImageScreen;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneAddPhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneDeletePhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotos;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.ScreenShotHelper;

import org.lwjgl.opengl.GL11;

/**
 * Phone app whose widget positions and layout size are written during drawing and read back by
 * mouseClicked, so a click before the first draw tests against default zero positions.
 */
public class CameraApp implements PhoneApp {

    /**
     * Supplies the hand index sent with every packet; while it is null, no request, add or delete
     * packet is sent.
     */
    private PhoneScreen host;

    @Override
    public String getTitle() {
        return "Camera";
    }

    @Override
    public String getIconLabel() {
        return "CAM";
    }

    /**
     * CAMERA is the start mode; the thumbnail leads to GALLERY, a tile to PREVIEW, and Back or a
     * confirmed delete return to GALLERY.
     */
    private enum Mode {CAMERA, GALLERY, PREVIEW}

    private Mode mode = Mode.CAMERA;

    // Layout cache from last draw
    private int lastW, lastH;

    // Camera widgets
    private int thumbX, thumbY, thumbS = 28;
    private int captureScale = 2;
    /**
     * Stored relative to the content rect by drawCamera, so the hit test in mouseClicked needs no
     * x or y offset.
     */
    private int shX, shY, shR; // shutter circle center/radius
    /**
     * Wall-clock time until which the shutter ring is drawn grey; a click sets it 140 ms ahead.
     */
    private long pressedUntil = 0L;

    // Preview
    private DynamicTexture previewTex;
    /**
     * Location under which previewTex is registered; kept so the old texture can be deleted when
     * the size changes.
     */
    private ResourceLocation previewRL;
    /**
     * Size of the current previewTex; compared with each new sample size to decide whether to
     * rebuild it.
     */
    private int prevPW = -1, prevPH = -1;

    // Capture state
    private boolean captureArmed = false;

    // Gallery
    private boolean requestedList = false;
    /**
     * Ids of gallery thumbnails already requested; onOpen does not clear it, so each id is
     * requested from the gallery at most once per app instance.
     */
    private final Set<String> requestedThumbs = new HashSet<>();
    private boolean galleryDirty = false;
    /**
     * Pixels the gallery grid is scrolled up; mouseScrolled keeps it at zero or above, with no
     * upper limit.
     */
    private int galScroll = 0;

    // Gallery Camera button
    private int camBtnX, camBtnY, camBtnW = 64, camBtnH = 16;

    // Preview widgets
    private int delX, delY, delW = 16, delH = 16;

    //Delete Confirmation Popup
    private boolean confirmDelete = false;

    @Override
    public void setHost(PhoneScreen host) {
        this.host = host;
    }

    /**
     * Resets to the camera view and clears requestedList so the next gallery visit fetches the
     * list again; scroll offset and requested thumbnails carry over.
     */
    @Override
    public void onOpen() {
        mode = Mode.CAMERA;
        requestedList = false;
        previewId = null;
        confirmDelete = false;
    }

    /**
     * Runs before the phone UI is drawn, so the copied pixels show the world behind the phone, and
     * also performs any armed capture.
     */
    @Override
    public void prePhoneUiDraw(Minecraft mc, int contentX, int contentY, int contentW, int contentH, int screenW, int screenH, float pt) {
        // An empty content rect would yield no texture to fill, so nothing is copied and a pending
        // capture waits.
        if (contentW <= 0 || contentH <= 0) return;
        // Convert UI coordinates (scaled) to actual framebuffer pixels
        int fbW = mc.field_71443_c; // actual width in pixels
        int fbH = mc.field_71440_d; // actual height in pixels
        float sx = (float) fbW / screenW;
        // Ratio of framebuffer pixels to GUI units; a 1920 px framebuffer with a GUI width of 960
        // gives sx = 2.
        float sy = (float) fbH / screenH;
        // Destination rect in FB pixels
        int px = Math.max(0, Math.round(contentX * sx));
        // Framebuffer rows count from the bottom, so the rect's lower edge is flipped: screenH
        // 480, contentY 100, contentH 200 gives 180 GUI units, or 360 pixels at sy = 2.
        int py = Math.max(0, Math.round((screenH - (contentY + contentH)) * sy));
        int pw = Math.max(1, Math.round(contentW * sx));
        int ph = Math.max(1, Math.round(contentH * sy));
        // Sample from the FB pixel space; sample a slightly larger area for zoom-out (1.25x)
        float zoomOut = 1.25f; // wider area
        // A 400 x 300 destination samples 500 x 375 pixels, capped at the framebuffer size;
        // stretching that into the content rect shrinks the scene.
        int srcW = Math.min(fbW, Math.max(1, Math.round(pw * zoomOut)));
        int srcH = Math.min(fbH, Math.max(1, Math.round(ph * zoomOut)));
        // Center the sample rect over the destination rect
        int cx = px + pw / 2;
        int cy = py + ph / 2;
        // The sample is centred on the destination and then shifted to stay inside the
        // framebuffer: with fbW 1920, srcW 500 and cx 1800, cx - 250 = 1550 is clamped to 1420.
        int sx0 = Math.max(0, Math.min(fbW - srcW, cx - srcW / 2));
        int sy0 = Math.max(0, Math.min(fbH - srcH, cy - srcH / 2));
        // The texture matches the sample size so the copy fills it exactly and drawCamera can map
        // it with full texture coordinates.
        ensurePreviewTexture(mc, srcW, srcH);
        if (previewTex != null) {
            GlStateManager.func_179144_i(previewTex.func_110552_b()); // bind texture
            // Copies the current read framebuffer region straight into the bound texture at its
            // origin, without reading pixels back to the CPU.
            GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, sx0, sy0, srcW, srcH);
        }

        // If armed, capture clean full-frame to file
        if (captureArmed && CameraCaptureHooks.shouldCaptureThisFrame()) {
            BufferedImage bi = grabFullFramebuffer(fbW, fbH);
            if (bi != null) {
                File saved = saveScreenshotToFile(mc, bi);
                if (saved != null) onCaptured(bi, saved);
            }
            captureArmed = false;
            CameraCaptureHooks.disarm();
        }
        // Called on every frame, whether or not a capture is armed.
        CameraCaptureHooks.tickArmed();
    }

    /**
     * Rebuilds the texture only on first use or a size change; the previous registration is
     * deleted before the new one is made under the same name.
     */
    private void ensurePreviewTexture(Minecraft mc, int w, int h) {
        if (previewTex == null || w != prevPW || h != prevPH) {
            if (previewRL != null) mc.func_110434_K().func_147645_c(previewRL);
            previewTex = new DynamicTexture(w, h);
            previewRL = mc.func_110434_K().func_110578_a("phone_cam_preview", previewTex);
            prevPW = w;
            prevPH = h;
        }
    }

    /**
     * Records the content size that mouseClicked uses to rebuild the gallery and preview layouts;
     * entering the gallery by any route sends the photo list request only once.
     */
    @Override
    public void draw(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY, float pt) {
        lastW = w;
        lastH = h;
        if (mode == Mode.CAMERA) {
            drawCamera(mc, x, y, w, h, mouseX, mouseY);
        } else if (mode == Mode.GALLERY) {
            if (!requestedList && host != null) {
                requestedList = true;
                NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotos(host.getHandIndex()));
            }
            drawGallery(mc, x, y, w, h, mouseX, mouseY);
        } else { // PREVIEW
            drawPreview(mc, x, y, w, h);
        }
    }

    /**
     * Draws the viewfinder, a thirds grid, the shutter and a thumbnail of the first photo, and
     * stores shutter and thumbnail positions for click testing.
     */
    private void drawCamera(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY) {
        // background preview
        if (previewRL != null) {
            GlStateManager.func_179131_c(1, 1, 1, 1);
            mc.func_110434_K().func_110577_a(previewRL);
            // Stretch the OpenGL preview to the content rect
            Gui.func_146110_a(x, y, 0, 0, w, h, w, h);
        } else {
            Gui.func_73734_a(x, y, x + w, y + h, 0x33000000);
        }

        // subtle rule-of-thirds grid
        int gx1 = x + w / 3;
        int gx2 = x + 2 * w / 3;
        int gy1 = y + h / 3;
        int gy2 = y + 2 * h / 3;
        Gui.func_73734_a(gx1, y + 18, gx1 + 1, y + h - 24, 0x40FFFFFF);
        Gui.func_73734_a(gx2, y + 18, gx2 + 1, y + h - 24, 0x40FFFFFF);
        Gui.func_73734_a(x + 6, gy1, x + w - 6, gy1 + 1, 0x40FFFFFF);
        Gui.func_73734_a(x + 6, gy2, x + w - 6, gy2 + 1, 0x40FFFFFF);

        // viewfinder rim
        Gui.func_73734_a(x + 2, y + 18, x + w - 2, y + 19, 0x55FFFFFF);
        Gui.func_73734_a(x + 2, y + h - 24, x + w - 2, y + h - 23, 0x55FFFFFF);
        Gui.func_73734_a(x + 2, y + 18, x + 3, y + h - 24, 0x55FFFFFF);
        Gui.func_73734_a(x + w - 3, y + 18, x + w - 2, y + h - 24, 0x55FFFFFF);

        // modern shutter (centered bottom)
        shR = Math.max(20, Math.min(26, Math.min(w, h) / 7));
        shX = w / 2;
        shY = h - 28;
        boolean pressed = System.currentTimeMillis() < pressedUntil;
        int shadow = 0x55000000;
        int ring = pressed ? 0xFFCCCCCC : 0xFFFFFFFF;
        // A shadow disc offset by one pixel, the ring, then an inner disc 4 px smaller, leaving a
        // 4 px ring visible.
        fillCircle(x + shX + 1, y + shY + 1, shR + 1, shadow);
        fillCircle(x + shX, y + shY, shR, ring);
        fillCircle(x + shX, y + shY, Math.max(1, shR - 4), 0xFFE5E7EB);

        // gallery thumbnail bottom-left
        thumbS = 28;
        thumbX = 8;
        thumbY = h - thumbS - 10;
        // Index 0 is the newest photo, since onCaptured inserts there.
        if (!PhoneClientState.photos.isEmpty()) {
            PhoneClientState.PhotoMeta pm = PhoneClientState.photos.get(0);
            ResourceLocation rl = PhoneClientState.photoThumbs.get(pm.id);
            if (rl != null) {
                GlStateManager.func_179131_c(1, 1, 1, 1);
                Minecraft.func_71410_x().func_110434_K().func_110577_a(rl);
                Gui.func_146110_a(x + thumbX, y + thumbY, 0, 0, thumbS, thumbS, thumbS, thumbS);
                // border
                Gui.func_73734_a(x + thumbX - 1, y + thumbY - 1, x + thumbX + thumbS + 1, y + thumbY + thumbS + 1, 0x88000000);
            } else if (host != null) {
                // While the thumbnail is absent a grey tile is drawn; with no host, nothing is
                // drawn in this slot.
                NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotoThumb(host.getHandIndex(), pm.id));
                // placeholder
                Gui.func_73734_a(x + thumbX, y + thumbY, x + thumbX + thumbS, y + thumbY + thumbS, 0xFF2B2E33);
            }
        } else {
            // placeholder tile
            Gui.func_73734_a(x + thumbX, y + thumbY, x + thumbX + thumbS, y + thumbY + thumbS, 0xFF2B2E33);
            Gui.func_73734_a(x + thumbX + thumbS / 2 - 1, y + thumbY + 4, x + thumbX + thumbS / 2 + 1, y + thumbY + thumbS - 4, 0xFFFFFFFF);
            Gui.func_73734_a(x + thumbX + 4, y + thumbY + thumbS / 2 - 1, x + thumbX + thumbS - 4, y + thumbY + thumbS / 2 + 1, 0xFFFFFFFF);
        }
    }

    /**
     * Lays photos out in fixed 96 px tiles with 8 px gaps starting 24 px below the top, leaving
     * room for the Camera button.
     */
    private void drawGallery(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY) {
        // grid layout
        int top = y + 24, left = x + 6, right = x + w - 6, bottom = y + h - 6;
        // Columns that fit the inner width: w = 220 gives (220 - 12) / 104 = 2 columns, and any
        // narrower width still gets 1.
        int cols = Math.max(1, (w - 12) / (96 + 8));
        int size = 96, gap = 8, rowH = size + gap;

        // "Camera" button top-left
        camBtnX = 6;
        camBtnY = 4;
        camBtnW = 64;
        camBtnH = 16;
        Gui.func_73734_a(x + camBtnX, y + camBtnY, x + camBtnX + camBtnW, y + camBtnY + camBtnH, 0xFF2B2E33);
        mc.field_71466_p.func_78276_b("Camera", x + camBtnX + 14, y + camBtnY + 4, 0xFFFFFFFF);

        for (int i = 0; i < PhoneClientState.photos.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int ix = left + col * (size + gap);
            int iy = top + row * rowH - galScroll;
            // Tiles are visited in row order, so once a row starts below the bottom no later tile
            // can be visible.
            if (iy > bottom) break;
            if (iy + size < top) continue; // onscreen check
            PhoneClientState.PhotoMeta pm = PhoneClientState.photos.get(i);
            ResourceLocation rl = PhoneClientState.photoThumbs.get(pm.id);
            if (rl != null) {
                GlStateManager.func_179131_c(1, 1, 1, 1);
                Minecraft.func_71410_x().func_110434_K().func_110577_a(rl);
                Gui.func_146110_a(ix, iy, 0, 0, size, size, size, size);
            } else {
                // placeholder
                Gui.func_73734_a(ix, iy, ix + size, iy + size, 0xFF2B2E33);
                // request once
                if (host != null && requestedThumbs.add(pm.id)) {
                    NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotoThumb(host.getHandIndex(), pm.id));
                }
            }
        }
        // right edge scroll hint
        Gui.func_73734_a(right - 3, top, right, bottom, 0x33000000);
    }

    /**
     * Fits the image inside a transparent square, keeping its aspect ratio and centring it: 1920 x
     * 1080 into 96 scales by 0.05 to 96 x 54 with dy = 21.
     */
    private static BufferedImage scaleToSquare(BufferedImage src, int size) {
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int sw = src.getWidth(), sh = src.getHeight();
        float scale = Math.min((float) size / sw, (float) size / sh);
        int dw = Math.round(sw * scale), dh = Math.round(sh * scale);
        int dx = (size - dw) / 2, dy = (size - dh) / 2;
        g.drawImage(src, dx, dy, dx + dw, dy + dh, 0, 0, sw, sh, null);
        g.dispose();
        return out;
    }

    /**
     * Fills one 1-pixel-high span per row, half-width floor(sqrt(r*r - dy*dy)); r = 2 gives rows
     * 1, 3, 5, 3 and 1 pixels wide.
     */
    private void fillCircle(int cx, int cy, int r, int color) {
        if (r <= 0) return;
        int a = (color >>> 24) & 0xFF;
        int rgb = color & 0xFFFFFF;
        for (int dy = -r; dy <= r; dy++) {
            int dx = (int) Math.floor(Math.sqrt(r * r - dy * dy));
            Gui.func_73734_a(cx - dx, cy + dy, cx + dx + 1, cy + dy + 1, (a << 24) | rgb);
        }
    }

    /**
     * Id of the photo shown in preview mode; set by a gallery tile click and cleared by onOpen or
     * a delete.
     */
    private String previewId = null;

    /**
     * Shows the selected photo's stored thumbnail enlarged, with Back, Fullscreen and Delete
     * buttons and an optional confirmation box.
     */
    private void drawPreview(Minecraft mc, int x, int y, int w, int h) {
        Gui.func_73734_a(x, y, x + w, y + h, 0xCC000000);
        if (previewId == null) return;
        // draw image big
        ResourceLocation rl = PhoneClientState.photoThumbs.get(previewId);
        // Capped at 192 and kept 20 px from the sides and 30 px from top and bottom: w 220, h 300
        // gives min(192, 180, 240) = 180.
        int size = Math.min(192, Math.min(w - 40, h - 60));
        int px = x + (w - size) / 2;
        int py = y + (h - size) / 2;
        if (rl != null) {
            GlStateManager.func_179131_c(1, 1, 1, 1);
            Minecraft.func_71410_x().func_110434_K().func_110577_a(rl);
            Gui.func_146110_a(px, py, 0, 0, size, size, size, size);
        } else {
            Gui.func_73734_a(px, py, px + size, py + size, 0xFF2B2E33);
        }
        // Buttons: Back (left-bottom), Fullscreen (right-bottom)
        int btnW = 60, btnH = 16;
        // Flat buttons: Back gray, Fullscreen blue
        Gui.func_73734_a(x + 10, y + h - btnH - 10, x + 10 + btnW, y + h - 10, 0xFF2B2E33);
        mc.field_71466_p.func_78276_b("Back", x + 10 + 18, y + h - btnH - 10 + 4, 0xFFFFFFFF);
        Gui.func_73734_a(x + w - 10 - btnW, y + h - btnH - 10, x + w - 10, y + h - 10, 0xFF3A7AFE);
        mc.field_71466_p.func_78276_b("Fullscreen", x + w - 10 - btnW + 6, y + h - btnH - 10 + 4, 0xFFFFFFFF);
        // Delete button (top-right), red
        delW = 16;
        delH = 16;
        // Stored relative to the content rect for the click test; the two white bars drawn on it
        // come from the offsets below.
        delX = w - delW - 6;
        delY = 6;
        Gui.func_73734_a(x + delX, y + delY, x + delX + delW, y + delY + delH, 0xFFE02424);
        Gui.func_73734_a(x + delX + 3, y + delY + 3, x + delX + delW - 3, y + delY + 4, 0xFFFFFFFF);
        Gui.func_73734_a(x + delX + 3, y + delY + delH - 4, x + delX + delW - 3, y + delY + delH - 3, 0xFFFFFFFF);

        // Confirmation popup
        if (confirmDelete) {
            // The same box and button geometry is recomputed in mouseClicked, relative to the
            // content rect.
            int dw = Math.min(140, w - 40);
            int dh = 60;
            int dx = x + (w - dw) / 2;
            int dy = y + (h - dh) / 2;
            // overlay box
            Gui.func_73734_a(dx, dy, dx + dw, dy + dh, 0xEE1F2937);
            // text
            mc.field_71466_p.func_78276_b("Delete photo?", dx + 10, dy + 10, 0xFFFFFFFF);
            // buttons Yes/No
            int ybW = 40, ybH = 14;
            int yesX = dx + 12, yesY = dy + dh - ybH - 10;
            int noX = dx + dw - ybW - 12, noY = yesY;
            Gui.func_73734_a(yesX, yesY, yesX + ybW, yesY + ybH, 0xFFE02424);
            mc.field_71466_p.func_78276_b("Yes", yesX + 12, yesY + 3, 0xFFFFFFFF);
            Gui.func_73734_a(noX, noY, noX + ybW, noY + ybH, 0xFF2B2E33);
            mc.field_71466_p.func_78276_b("No", noX + 14, noY + 3, 0xFFFFFFFF);
        }
    }

    /**
     * Dispatches on mode; each handled click returns at once so one click never triggers two
     * actions.
     */
    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mode == Mode.CAMERA) {
            // shutter
            int dx = mouseX - shX;
            int dy = mouseY - shY;
            // Compares squared distance with squared radius, avoiding a square root; a click
            // exactly on the rim counts.
            if (dx * dx + dy * dy <= shR * shR) {
                pressedUntil = System.currentTimeMillis() + 140L;
                // Capture on next render frame
                captureArmed = true;
                CameraCaptureHooks.armCleanCaptureForNextFrame();
                return;
            }
            // thumbnail
            if (mouseX >= thumbX && mouseX <= thumbX + thumbS && mouseY >= thumbY && mouseY <= thumbY + thumbS) {
                mode = Mode.GALLERY;
                if (!requestedList && host != null) {
                    requestedList = true;
                    NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotos(host.getHandIndex()));
                }
            }
        } else if (mode == Mode.GALLERY) {
            if (mouseX >= camBtnX && mouseX <= camBtnX + camBtnW && mouseY >= camBtnY && mouseY <= camBtnY + camBtnH) {
                mode = Mode.CAMERA;
                return;
            }
            // click on a thumbnail -> open preview
            int left = 6, top = 24, size = 96, gap = 8;
            // Inverts the grid layout: mouseX 120 and mouseY 40 with no scroll give col 114 / 104
            // = 1, row 16 / 104 = 0, so index 1.
            int cols = Math.max(1, (lastW - 12) / (size + gap));
            int col = (mouseX - left) / (size + gap);
            int row = (mouseY - top + galScroll) / (size + gap);
            if (col >= 0 && col < cols && row >= 0) {
                int idx = row * cols + col;
                if (idx >= 0 && idx < PhoneClientState.photos.size()) {
                    int ix = left + col * (size + gap);
                    int iy = top + row * (size + gap) - galScroll;
                    // Integer division truncates toward zero, so clicks up to 103 px left of or
                    // above the grid still yield column or row 0; this bounds check also rejects
                    // those and clicks in the gaps.
                    if (mouseX >= ix && mouseX <= ix + size && mouseY >= iy && mouseY <= iy + size) {
                        previewId = PhoneClientState.photos.get(idx).id;
                        mode = Mode.PREVIEW;
                        confirmDelete = false;
                        return;
                    }
                }
            }
        } else if (mode == Mode.PREVIEW) {
            // Confirmation popup clicks
            if (confirmDelete) {
                // Drawn at an offset of x and y, the popup is tested here relative to the content
                // rect, matching the stored shutter and delete positions.
                int dw = Math.min(140, lastW - 40);
                int dh = 60;
                int dx = (lastW - dw) / 2;
                int dy = (lastH - dh) / 2;
                int ybW = 40, ybH = 14;
                int yesX = dx + 12, yesY = dy + dh - ybH - 10;
                int noX = dx + dw - ybW - 12, noY = yesY;
                if (mouseX >= yesX && mouseX <= yesX + ybW && mouseY >= yesY && mouseY <= yesY + ybH) {
                    // Yes -> delete
                    if (host != null && previewId != null) {
                        // Sends the delete and, without waiting for a reply, removes the first
                        // matching entry and its thumbnail from the client lists.
                        NetworkHandler.INSTANCE.sendToServer(new PacketPhoneDeletePhoto(host.getHandIndex(), previewId));
                        // optimistic remove
                        Iterator<PhoneClientState.PhotoMeta> it = PhoneClientState.photos.iterator();
                        while (it.hasNext()) {
                            if (it.next().id.equals(previewId)) {
                                it.remove();
                                break;
                            }
                        }
                        PhoneClientState.photoThumbs.remove(previewId);
                    }
                    mode = Mode.GALLERY;
                    previewId = null;
                    confirmDelete = false;
                    return;
                }
                if (mouseX >= noX && mouseX <= noX + ybW && mouseY >= noY && mouseY <= noY + ybH) {
                    confirmDelete = false;
                    return;
                }
                // While the box is open, clicks outside Yes and No do nothing, so the buttons
                // beneath cannot fire.
                return; // swallow clicks while confirming
            }

            // same layout as in drawPreview
            int btnW = 60, btnH = 16;
            int backX = 10, backY = lastH - btnH - 10;
            int fsX = lastW - 10 - btnW, fsY = backY;
            if (mouseX >= backX && mouseX <= backX + btnW && mouseY >= backY && mouseY <= backY + btnH) {
                mode = Mode.GALLERY;
                return;
            }
            if (mouseX >= fsX && mouseX <= fsX + btnW && mouseY >= fsY && mouseY <= fsY + btnH) {
                // open fullscreen from the local original file
                if (previewId != null) {
                    // find name
                    PhoneClientState.PhotoMeta pm = null;
                    for (PhoneClientState.PhotoMeta p : PhoneClientState.photos)
                        if (p.id.equals(previewId)) {
                            pm = p;
                            break;
                        }
                    if (pm != null) {
                        // Original is looked up in screenshots
                        File dir = new File(Minecraft.func_71410_x().field_71412_D, "screenshots");
                        File f = new File(dir, pm.name);
                        if (f.exists()) {
                            Minecraft.func_71410_x().func_147108_a(new FullscreenImageScreen(f));
                            return;
                        }
                    }
                }
                return;
            }
            // Delete button
            if (mouseX >= delX && mouseX <= delX + delW && mouseY >= delY && mouseY <= delY + delH) {
                confirmDelete = true;
                return;
            }
        }
    }

    /**
     * Gives the capture a random UUID and a millisecond timestamp, builds a 96 px PNG thumbnail,
     * sends it with the size and file name to the server, then puts the same metadata first in the
     * local list.
     */
    private void onCaptured(BufferedImage bi, File saved) {
        galleryDirty = true;
        try {
            // Create id and timestamp
            String id = UUID.randomUUID().toString();
            long ts = System.currentTimeMillis();
            // Create thumb
            BufferedImage th = scaleToSquare(bi, 96);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // If PNG encoding throws, the catch below is reached before the packet is sent or the
            // local entry is added, so the photo stays only as the saved file.
            ImageIO.write(th, "PNG", baos);
            byte[] png = baos.toByteArray();
            // send to server storage
            if (host != null) {
                NetworkHandler.INSTANCE.sendToServer(new PacketPhoneAddPhoto(host.getHandIndex(), id, ts, bi.getWidth(), bi.getHeight(), saved.getName(), png));
            }
            // append locally for instant view
            PhoneClientState.PhotoMeta pm = new PhoneClientState.PhotoMeta();
            pm.id = id;
            pm.ts = ts;
            pm.w = bi.getWidth();
            pm.h = bi.getHeight();
            pm.name = saved.getName();
            PhoneClientState.photos.add(0, pm);
            PhoneClientState.putThumb(id, th);
        } catch (IOException e) {
        }
    }

    /**
     * Moves the gallery only: each event moves 20 px whatever its magnitude, and a negative delta
     * scrolls down, raising galScroll.
     */
    @Override
    public void mouseScrolled(int delta) {
        if (mode == Mode.GALLERY) {
            // 20 px per notch
            int step = 20 * Integer.signum(-delta);
            galScroll = Math.max(0, galScroll + step);
        }
    }

    /**
     * Reads the whole framebuffer as RGBA bytes, 8,294,400 bytes for 1920 x 1080, and rebuilds it
     * as an image; any Throwable returns null so no file is saved.
     */
    private BufferedImage grabFullFramebuffer(int w, int h) {
        try {
            ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4);
            GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Four bytes per pixel in rows of w pixels, so pixel (x, y) starts at (x + w *
                    // y) * 4.
                    int i = (x + (w * y)) * 4;
                    int r = buf.get(i) & 0xFF;
                    int g = buf.get(i + 1) & 0xFF;
                    int b = buf.get(i + 2) & 0xFF;
                    int a = 0xFF; // the framebuffer's alpha is no picture data: photos are opaque
                    // OpenGL returns the bottom row first, so rows are written from the bottom of
                    // the image upward to make the picture upright.
                    img.setRGB(x, h - 1 - y, (a << 24) | (r << 16) | (g << 8) | b);
                }
            }
            return img;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Creates the screenshots folder if needed and returns the written file, or null on an I/O
     * failure so onCaptured is skipped.
     */
    private File saveScreenshotToFile(Minecraft mc, BufferedImage img) {
        try {
            File dir = new File(mc.field_71412_D, "screenshots");
            if (!dir.exists()) dir.mkdirs();
            // The name has millisecond resolution, so two captures within the same second get
            // files of their own.
            String ts = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS").format(new Date());
            File out = new File(dir, "camera_" + ts + ".png");
            ImageIO.write(img, "PNG", out);
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Passes the game folder, the display size and the framebuffer to the screen-shot helper,
     * discarding any Throwable it raises.
     */
    private void captureHighResAndSave() {
        Minecraft mc = Minecraft.func_71410_x();
        try {
            ScreenShotHelper.func_148260_a(mc.field_71412_D, mc.field_71443_c, mc.field_71440_d, mc.func_147110_a());
        } catch (Throwable ignored) {
        }
    }
}
