/*
 * Draws the phone's settings page and turns clicks into changes on the shared PhoneClientState
 * settings object, sending every change to the server. draw lays out six rows of a centred label
 * above a right-aligned button. It records each button's top in btnYs relative to the content
 * origin, caches the button column and content width, and recomputes the scroll limit.
 * mouseClicked hit-tests against those cached values, so it depends on draw having run with the
 * current layout. The scale slider and the privacy and background lists are overlays toggled by
 * clicks and painted after the rows, and mouseScrolled changes the pixel offset that draw
 * subtracts from every row.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone.apps;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneBackgrounds;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;
import de.zaltatia.minewacheroleplaymod.gui.phone.ui.PhoneUi;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateSettings;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class SettingsApp implements PhoneApp {
    /**
     * Holds the object that PhoneClientState.settings referred to when this app was built; toggles
     * write its fields in place, and if the static field is later reassigned this app keeps
     * editing the old object.
     */
    private PhoneClientState.Settings settings = PhoneClientState.settings;

    // Host
    private PhoneScreen host;
    @Override public String getTitle(){ return "Settings"; }
    @Override public String getIconLabel(){ return "SET"; }
    /**
     * The host is read only by sync, to pick the hand index sent with each settings packet.
     */
    @Override public void setHost(PhoneScreen host){ this.host = host; }

    private final int headerH = 20;
    // Layout constants
    private int row = 18; // vertical spacing
    private int y1 = 6;   // top padding baseline
    private int btnW = 124; // button width
    private int btnH = 16;  // button height
    private int btnOffsetX = -8; // offset from right edge

    // Cached layout for rendering/sliders
    private int cachedBtnX;
    /**
     * Both are relative to the content x and are written in draw; mouseClicked reads them because
     * it only receives relative mouse coordinates.
     */
    private int cachedContentW;
    // Transient UI state for popovers/modals
    private boolean showScaleSlider = false;
    private boolean showPrivacyMenu = false;
    private boolean showBackgroundMenu = false; // For background selection menu
    // Relative geometry for scale slider modal (for robust hit-testing)
    private int sliderRelX, sliderRelY, sliderRelW, sliderRelH;
    private int doneRelX, doneRelY, doneRelW = 64, doneRelH = 16;

    // Vertical scroll support
    private int scrollOffset = 0; // pixels scrolled down
    private int maxScroll = 0;     // max scroll offset
    private final int scrollStep = 14; // wheel step
    // Button Y coordinates for hit-testing; index:
    // 0 theme, 1 scale, 2 sounds, 3 privacy, 4 background, 5 read receipts
    private final int[] btnYs = new int[6];

    @Override
    public void draw(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY, float pt) {
        boolean dark = settings.darkTheme;
        // Background fill (dark/light)
        int bg = dark ? 0xFF0B0C0E : 0xFFF5F6F8;
        Gui.func_73734_a(x, y, x + w, y + h, bg);
        // Header bar
        int headerCol = dark ? 0xFF121416 : 0xFFFFFFFF;
        Gui.func_73734_a(x, y, x + w, y + headerH, headerCol);
        // Title
        mc.field_71466_p.func_78276_b("Settings", x + 6, y + 6, dark ? 0xFFFFFFFF : 0xFF111111);

        int labelX = x + 6;
        // btnX is absolute for drawing, while cachedBtnX is the same 8-pixel right margin relative
        // to the content x.
        int btnX = x + w - btnW - 8; // uniform right margin
        cachedBtnX = w - btnW - 8;
        cachedContentW = w;

        // With y1 = 6 and headerH = 20, the first label sits 26 pixels below the content top
        // before scrolling.
        int yBase = y + y1 + headerH - scrollOffset; // apply scroll to all content

        // Theme: Dark/Light toggle
        int labelColor = dark ? 0xFFFFFFFF : 0xFF111111;
        int onCol = 0xFF1E88E5; // blue active
        int offCol = 0xFF6B7280; // muted inactive
        int actColTheme = settings.darkTheme ? onCol : offCol;
        int actColSounds = settings.sounds ? onCol : offCol;
        int actColRR = settings.readReceipts ? onCol : offCol;
        int labelH = mc.field_71466_p.field_78288_b;
        int gap = 2;
        int blockGap = 8;
        int base = yBase;
        // 0 theme
        String themeText = "Theme: " + (settings.darkTheme ? "Dark" : "Light");
        // Centres the label over the button column: half of the width the text leaves unused
        // within btnW is added to btnX.
        int tx0 = btnX + (btnW - mc.field_71466_p.func_78256_a(themeText)) / 2;
        mc.field_71466_p.func_78276_b(themeText, tx0, base, labelColor);
        // Each block takes labelH + 2 + 16 + 8 pixels; with a 9-pixel font that is 35, so the
        // button tops fall at 37, 72, 107, 142, 177 and 212 when scrollOffset is 0.
        int by0 = base + labelH + gap;
        // Stored relative to y so the values compare directly with the relative mouse coordinates
        // in mouseClicked.
        btnYs[0] = by0 - y; // convert to relative
        String themeLabel = settings.darkTheme ? "Dark ON" : "Light OFF";
        drawBtn(mc, btnX, by0, themeLabel, actColTheme);
        base = by0 + btnH + blockGap;
        // 1 scale
        String scaleText = "Scale: " + String.format("%.1f", settings.scale);
        int tx1 = btnX + (btnW - mc.field_71466_p.func_78256_a(scaleText)) / 2;
        mc.field_71466_p.func_78276_b(scaleText, tx1, base, labelColor);
        int by1 = base + labelH + gap;
        btnYs[1] = by1 - y;
        drawBtn(mc, btnX, by1, "Scale", 0xFF3A7AFE);
        base = by1 + btnH + blockGap;
        // 2 sounds
        String soundsText = "Sounds: " + (settings.sounds ? "On" : "Off");
        int tx2 = btnX + (btnW - mc.field_71466_p.func_78256_a(soundsText)) / 2;
        mc.field_71466_p.func_78276_b(soundsText, tx2, base, labelColor);
        int by2 = base + labelH + gap;
        btnYs[2] = by2 - y;
        String soundsLabel = settings.sounds ? "Sounds ON" : "Sounds OFF";
        drawBtn(mc, btnX, by2, soundsLabel, actColSounds);
        base = by2 + btnH + blockGap;
        // 3 privacy
        String privText = "Privacy";
        int tx3 = btnX + (btnW - mc.field_71466_p.func_78256_a(privText)) / 2;
        mc.field_71466_p.func_78276_b(privText, tx3, base, labelColor);
        int by3 = base + labelH + gap;
        btnYs[3] = by3 - y;
        drawBtn(mc, btnX, by3, "Privacy", 0xFF3A7AFE);
        base = by3 + btnH + blockGap;
        // 4 background
        String bgText = "Background";
        int tx4 = btnX + (btnW - mc.field_71466_p.func_78256_a(bgText)) / 2;
        mc.field_71466_p.func_78276_b(bgText, tx4, base, labelColor);
        int by4 = base + labelH + gap;
        btnYs[4] = by4 - y;
        drawBtn(mc, btnX, by4, "Background: Change", 0xFF3A7AFE);
        base = by4 + btnH + blockGap;
        // 5 read receipts
        String rrText = "Read Receipts: " + (settings.readReceipts ? "On" : "Off");
        int tx5 = btnX + (btnW - mc.field_71466_p.func_78256_a(rrText)) / 2;
        mc.field_71466_p.func_78276_b(rrText, tx5, base, labelColor);
        int by5 = base + labelH + gap;
        btnYs[5] = by5 - y;
        String rrLabel = settings.readReceipts ? "Receipts ON" : "Receipts OFF";
        drawBtn(mc, btnX, by5, rrLabel, actColRR);

        // Compute scroll bounds based on contentEnd and viewport height
        int contentEndRelNoScroll = (btnYs[5] + btnH + scrollOffset);
        int viewportHeight = Math.max(0, (h - (y1 + headerH) - 6));
        int scrollTopRel = (y1 + headerH);
        int contentHeight = Math.max(0, contentEndRelNoScroll - scrollTopRel);
        maxScroll = Math.max(0, contentHeight - viewportHeight);
        // Clamping here covers a viewport that grew since the last frame, but the rows of this
        // frame were already drawn with the old offset.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        if (scrollOffset < 0) scrollOffset = 0;

        // Optional inline slider for Scale
        if (showScaleSlider) {
            int sliderW = Math.min(140, w - 20);
            int sliderX = x + (w - sliderW) / 2;
            // The slider hangs 8 pixels below the Scale button, so it scrolls with that row.
            int sliderY = y + btnYs[1] + btnH + 8;
            int sliderH = 10;
            // store relative geometry
            sliderRelX = sliderX - x;
            sliderRelY = sliderY - y;
            sliderRelW = sliderW;
            sliderRelH = sliderH;
            // value is 0.5..2.0 -> map to 0..1
            float t = (settings.scale - 0.5f) / 1.5f;
            if (t < 0f) t = 0f; if (t > 1f) t = 1f;
            PhoneUi.drawSlider(mc, sliderX, sliderY, sliderW, sliderH, t, 0xFF3F3F46, 0xFF3A7AFE, 0xFFFFFFFF);
            // label and done button
            String val = String.format("%.1f", settings.scale);
            // The fixed 20-pixel shift only roughly centres the text over the slider.
            mc.field_71466_p.func_78276_b("Scale: "+val, sliderX + sliderW/2 - 20, sliderY - 10, labelColor);
            int doneW = doneRelW, doneH = doneRelH; int doneX = x + (w - doneW)/2, doneY = sliderY + sliderH + 8;
            // store relative coords
            doneRelX = doneX - x;
            doneRelY = doneY - y;
            PhoneUi.drawButtonRounded(mc, doneX, doneY, doneW, doneH, 0xFF1E88E5, 0xFFFFFFFF, "Done");
        }

        // Optional inline privacy menu
        if (showPrivacyMenu) {
            // These exact strings are what a click stores in settings.privacy, and the same list
            // order is used in mouseClicked.
            List<String> opts = Arrays.asList("everyone","contacts","noone");
            // Each option takes 14 pixels plus 8 of padding, so the three options make a 50-pixel
            // box.
            int ox = x + 6, ow = w - 12, oh = 14 * opts.size() + 8;
            int oy = y + btnYs[3] + btnH + 4;
            // Painted after all rows, so it covers the rows beneath it.
            PhoneUi.fillRoundedRect(ox, oy, ox+ow, oy+oh, 6, dark?0xFF1A1C1F:0xFFFFFFFF);
            int cy = oy + 4;
            for (String opt : opts) {
                mc.field_71466_p.func_78276_b(opt, ox + 8, cy + 2, labelColor);
                cy += 14;
            }
        }

        // Inline background menu: lists available backgrounds
        if (showBackgroundMenu) {
            // The list is fetched again on click, and the clicked index only matches what was
            // drawn if both calls return the same order.
            List<String> opts = PhoneBackgrounds.listBackgrounds();
            int ox = x + 6, ow = w - 12, oh = 14 * opts.size() + 8;
            int oy = y + btnYs[4] + btnH + 4;
            PhoneUi.fillRoundedRect(ox, oy, ox+ow, oy+oh, 6, dark?0xFF1A1C1F:0xFFFFFFFF);
            int cy = oy + 4;
            for (String opt : opts) {
                mc.field_71466_p.func_78276_b(opt, ox + 8, cy + 2, labelColor);
                cy += 14;
            }
        }
    }

    private void drawBtn(Minecraft mc, int ax, int ay, String label, int color) {
        // Every button has the same fixed size and white text; only the fill colour and label
        // vary.
        PhoneUi.drawButtonRounded(mc, ax, ay, btnW, btnH, color, 0xFFFFFFFF, label);
    }

    // Mouse coordinates are relative to the app's content area
    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        int yBase = y1 + headerH;
        int btnX = cachedBtnX;
        // If modal slider open
        if (showScaleSlider) {
            // Use relative geometry
            int sx = sliderRelX, sy = sliderRelY, sw = sliderRelW, sh = sliderRelH;
            // Converts the x position into a value snapped to tenths, e.g. sw = 140 and a click 70
            // pixels in gives t = 0.5, val = 1.25, Math.round(12.5) = 13 and scale 1.3. Clicks
            // outside the slider and the Done button fall through to the row buttons and leave the
            // slider open.
            if (mouseX >= sx && mouseX <= sx+sw && mouseY >= sy && mouseY <= sy+sh) {
                float t = (float)(mouseX - sx) / Math.max(1, sw);
                if (t < 0f) t = 0f; if (t > 1f) t = 1f;
                float val = 0.5f + t * 1.5f; // 0..1 -> 0.5..2.0
                // step 0.1
                settings.scale = Math.max(0.5f, Math.min(2.0f, Math.round(val * 10f) / 10f));
                sync();
                return;
            }
            // Done button
            if (mouseX >= doneRelX && mouseX <= doneRelX+doneRelW && mouseY >= doneRelY && mouseY <= doneRelY+doneRelH) {
                showScaleSlider = false;
                return;
            }
        }
        // Dark/Light toggle (btnYs[0])
        if (mouseY >= btnYs[0] && mouseY <= btnYs[0]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            settings.darkTheme = !settings.darkTheme;
            sync();
            return;
        }
        // Scale button (btnYs[1]): open slider
        if (mouseY >= btnYs[1] && mouseY <= btnYs[1]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            // Only toggles the slider; scale changes and gets synced only through slider clicks.
            showScaleSlider = !showScaleSlider;
            return;
        }
        // Sounds button (btnYs[2])
        if (mouseY >= btnYs[2] && mouseY <= btnYs[2]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            settings.sounds = !settings.sounds;
            sync();
            return;
        }
        // Privacy button (btnYs[3])
        if (mouseY >= btnYs[3] && mouseY <= btnYs[3]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            // Opening either list closes the other, so at most one of them is shown.
            showPrivacyMenu = !showPrivacyMenu; showBackgroundMenu = false;
            return;
        }
        // If privacy menu is open, handle option clicks
        if (showPrivacyMenu) {
            List<String> opts = Arrays.asList("everyone","contacts","noone");
            // Math.max(10, ...) keeps the width positive even if cachedContentW is still 0 because
            // no draw has run yet.
            int ox = 6, ow = Math.max(10, cachedContentW - 12), oy = btnYs[3] + btnH + 4, itemH = 14;
            if (mouseX >= ox && mouseX <= ox+ow && mouseY >= oy && mouseY <= oy+itemH*opts.size()+8) {
                // Integer division truncates toward zero, so clicks in the top 4-pixel padding
                // still pick option 0, while clicks in the bottom padding give index 3 and only
                // close the list; any click inside the box closes it.
                int idx = (mouseY - (oy+4)) / itemH;
                if (idx >= 0 && idx < opts.size()) {
                    settings.privacy = opts.get(idx);
                    sync();
                }
                showPrivacyMenu = false;
                return;
            }
        }
        // Background button (btnYs[4]): toggle menu
        if (mouseY >= btnYs[4] && mouseY <= btnYs[4]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            showBackgroundMenu = !showBackgroundMenu; showPrivacyMenu = false;
            return;
        }
        // If background menu open, handle selection
        if (showBackgroundMenu) {
            List<String> opts = PhoneBackgrounds.listBackgrounds();
            // Uses the same box geometry as draw; the box height grows with the number of
            // backgrounds returned.
            int ox = 6, ow = Math.max(10, cachedContentW - 12), oy = btnYs[4] + btnH + 4, itemH = 14;
            if (mouseX >= ox && mouseX <= ox+ow && mouseY >= oy && mouseY <= oy+itemH*opts.size()+8) {
                int idx = (mouseY - (oy+4)) / itemH;
                if (idx >= 0 && idx < opts.size()) {
                    settings.background = opts.get(idx);
                    sync();
                }
                showBackgroundMenu = false;
                return;
            }
        }
        // Read receipts (btnYs[5])
        if (mouseY >= btnYs[5] && mouseY <= btnYs[5]+btnH && mouseX >= btnX && mouseX <= btnX+btnW) {
            settings.readReceipts = !settings.readReceipts;
            sync();
            return;
        }
    }

    /**
     * Cycles everyone to contacts to noone and back; any other input, including null, yields
     * everyone.
     */
    private static String nextPrivacy(String p) {
        if ("everyone".equals(p)) return "contacts";
        if ("contacts".equals(p)) return "noone";
        return "everyone";
    }

    /**
     * Sends a full snapshot of every setting on each change rather than only the field that
     * changed.
     */
    private void sync() {
        // Prefer host-provided hand index; fallback to 0 if host not set
        int handIndex = host != null ? host.getHandIndex() : 0;
        NetworkHandler.INSTANCE.sendToServer(new PacketPhoneUpdateSettings(handIndex, settings.darkTheme, settings.scale, settings.sounds, settings.privacy, settings.readReceipts, settings.background));
    }

    @Override
    public void mouseScrolled(int delta) {
        // A positive delta lowers the offset and reveals earlier content; the result is clamped to
        // the maxScroll computed by the last draw, which is 0 before any draw has run.
        if (delta == 0) return; if (delta > 0) scrollOffset -= scrollStep; else scrollOffset += scrollStep; if (scrollOffset < 0) scrollOffset = 0; if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }
}
