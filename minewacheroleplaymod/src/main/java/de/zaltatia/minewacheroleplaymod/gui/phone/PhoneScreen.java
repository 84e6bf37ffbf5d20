/*
 * Draws a phone overlay in the bottom-right corner of the game screen and routes input to small
 * apps shown inside it, for the hand the screen was opened with. Opening the screen asks the
 * server to sync that hand's phone, and each tick closes the screen once that hand no longer holds
 * a phone item. Each frame recomputes the layout from the scale setting and a short grow
 * animation, then draws the shell, a three-button nav bar and either a home grid of apps or the
 * open app. The click handler tests against the rectangles stored by that pass. Movement keys are
 * copied from the keyboard so the player can walk unless the open app blocks movement.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import de.zaltatia.minewacheroleplaymod.gui.phone.apps.CameraApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.apps.ContactsApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.apps.MessagesApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.apps.SettingsApp;
import de.zaltatia.minewacheroleplaymod.item.ItemIphone;
import de.zaltatia.minewacheroleplaymod.item.ItemSamsung;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestSync;
import de.zaltatia.minewacheroleplaymod.util.PhoneDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Holds the app list, the layout rectangles written by the render pass and read by the click
 * handler, and the open app; inApp and activeApp are set together by openApp and cleared together
 * by closeApp.
 */
public class PhoneScreen extends GuiScreen {
    /**
     * Frame size at scale 1.0. Both init and render multiply these by the user scale, so a scale
     * of 0.5 gives an 85 by 150 frame.
     */
    private static final int BASE_PHONE_WIDTH = 170;
    private static final int BASE_PHONE_HEIGHT = 300;

    private final List<PhoneApp> apps = new ArrayList<>();

    /**
     * Content area inside the frame, in screen coordinates; apps receive mouse positions relative
     * to its top-left corner.
     */
    private int contentX, contentY, contentW, contentH;
    /**
     * Phone frame bounds; a click outside them closes the screen unless the open app captures such
     * clicks.
     */
    private int phoneX, phoneY, phoneW, phoneH;
    private int appGridCols = 3; // base columns; will adapt for tiny width
    private int appGridRows = 2;
    private int appIconPadding = 12;

    private boolean inApp = false;
    private PhoneApp activeApp = null;

    // Bottom nav buttons (NavBar)
    private int navLeftX, navLeftY, navLeftW, navLeftH;
    /**
     * Set on each render pass and hit-tested by the click handler, so a click acts on the layout
     * of the last drawn frame; before the first frame they are all zero.
     */
    private int navMidX, navMidY, navMidW, navMidH;
    private int navRightX, navRightY, navRightW, navRightH;

    /**
     * Start time of the grow animation in milliseconds; init runs again on a window resize, so the
     * animation replays then.
     */
    private long openStart;

    /**
     * Chooses which held stack the tick check reads and which phone instance the sync request
     * names.
     */
    private EnumHand hand = EnumHand.MAIN_HAND; // which hand this screen belongs to

    /**
     * A null hand falls back to the main hand. Apps are added in grid order, so messages takes the
     * first cell, then contacts, settings and camera.
     */
    public PhoneScreen(EnumHand hand) {
        this.hand = (hand != null) ? hand : EnumHand.MAIN_HAND;
        PhoneApp msg = new MessagesApp();
        PhoneApp contacts = new ContactsApp();
        PhoneApp settings = new SettingsApp();
        PhoneApp camera = new CameraApp();
        apps.add(msg);
        apps.add(contacts);
        apps.add(settings);
        apps.add(camera);
    }

    /**
     * Index sent in the sync request: 0 for the main hand, 1 for the off hand.
     */
    public int getHandIndex() { return (hand == EnumHand.OFF_HAND) ? 1 : 0; }
    public EnumHand getHand() { return hand; }

    /**
     * Runs when the screen is shown and again on a window resize. Lays out frame and content from
     * the scale setting without the grow factor; the render pass overwrites these values each
     * frame, so they mainly serve input that arrives before the first draw.
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        PhoneDebug.log("[PHONE] PhoneScreen.initGui hand=" + hand);
        openStart = System.currentTimeMillis();
        // Compute phone frame size relative to screen with minimal margin
        int margin = 8;
        float userScale = PhoneClientState.settings.scale;
        phoneW = (int)(BASE_PHONE_WIDTH * userScale);
        phoneH = (int)(BASE_PHONE_HEIGHT * userScale);
        // Bottom-right anchored
        phoneX = field_146294_l - phoneW - margin;
        // Anchored bottom-right with an 8-pixel margin: on a 480 by 320 screen at scale 1.0 the
        // frame starts at (302, 12).
        phoneY = field_146295_m - phoneH - margin;
        int statusBar = 18;
        int bottomBar = 22;
        contentX = phoneX + 10;
        contentY = phoneY + statusBar + 8;
        contentW = phoneW - 20;
        // Content sits 10 pixels in from each side, 8 below the 18-pixel status bar and 8 above
        // the 22-pixel bottom bar: the 170 by 300 frame above gives a 150 by 244 area at (312,
        // 38).
        contentH = phoneH - statusBar - bottomBar - 16;

        de.zaltatia.minewacheroleplaymod.gui.phone.PhoneBackgrounds.ensureDefaults();
        // Request sync for this hand's instance from server
        NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestSync(getHandIndex()));
    }

    /**
     * Runs each client tick. Closes the screen once the chosen hand no longer holds a phone, then
     * copies the movement keys; the render pass copies them too, so key state follows the keyboard
     * at frame rate as well as tick rate.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Auto-close if not holding phone or item missing
        EntityPlayerSP p = this.field_146297_k.field_71439_g;
        if (p == null) return;
        // Reads the same hand the screen was opened for, so moving the phone to the other hand
        // closes the screen.
        ItemStack stack = hand == EnumHand.OFF_HAND ? p.func_184592_cb() : p.func_184614_ca();
        if (!isPhone(stack)) {
            // Builds a readable item name for the debug log; the try block keeps a failure while
            // logging from stopping the close below.
            try {
                String rn = (stack == null || stack.func_190926_b()) ? "<none>" : (stack.func_77973_b().getRegistryName()!=null? stack.func_77973_b().getRegistryName().toString() : "<none>");
                PhoneDebug.log("[PHONE] Closing PhoneScreen: not holding phone. Held=" + rn + ", hand=" + hand);
            } catch (Throwable ignored) {}
            // Showing no screen closes this one, which runs the close handler that releases the
            // movement keys.
            this.field_146297_k.func_147108_a(null);
        }
        // Keep movement active while phone is open
        applyMovementWhileOpen();
    }

    /**
     * True for the two phone item classes, or for any item whose registry path is iphone or
     * samsung in any namespace; an empty stack or an item without a registry name is not a phone.
     */
    private boolean isPhone(ItemStack s) {
        if (s == null || s.func_190926_b()) return false;
        Item it = s.func_77973_b();
        // Accept any of our phone items regardless of exact registry name
        if (it instanceof ItemIphone.ItemCustom) return true;
        if (it instanceof ItemSamsung.ItemCustom) return true;
        net.minecraft.util.ResourceLocation rl = it.getRegistryName();
        if (rl == null) return false;
        String key = rl.toString();
        if ("saros_new_blocks_mod:iphone".equals(key) || "saros_new_blocks_mod:samsung".equals(key)) return true;
        return key.endsWith(":iphone") || key.endsWith(":samsung");
    }

    /**
     * Render pass. Recomputes the whole layout each frame, so scale changes from the settings take
     * effect without reopening.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Maintain movement each frame
        applyMovementWhileOpen();
        // Grows from 90% to full size over the first 120 ms: at 60 ms anim is 0.5 and grow 0.95;
        // from 120 ms on it stays 1.0.
        float anim = Math.min(1f, (System.currentTimeMillis() - openStart) / 120f);
        float grow = 0.9f + 0.1f * anim; // 0.9 -> 1.0
        float userScale = PhoneClientState.settings.scale;
        float scale = grow * userScale;
        // Recompute sizes each frame
        int margin = 8;
        phoneW = (int)(BASE_PHONE_WIDTH * scale);
        phoneH = (int)(BASE_PHONE_HEIGHT * scale);
        phoneX = field_146294_l - phoneW - margin;
        phoneY = field_146295_m - phoneH - margin;
        int statusBar = 18;
        int bottomBar = 22;
        // Computed early so the open app can draw behind the phone with the final content
        // rectangle before the shell is painted over it; they are copied into the content fields
        // after the nav bar.
        int preCX = phoneX + 10;
        int preCY = phoneY + statusBar + 8;
        int preCW = phoneW - 20;
        int preCH = phoneH - statusBar - bottomBar - 16;
        // Allow active app to draw behind phone
        if (inApp && activeApp != null) {
            activeApp.prePhoneUiDraw(this.field_146297_k, preCX, preCY, preCW, preCH, field_146294_l, field_146295_m, partialTicks);
        }
        // Dim background
        func_73734_a(phoneX - 4, phoneY - 4, phoneX + phoneW + 4, phoneY + phoneH + 4, 0x66000000);
        // Phone body with rounded corners
        boolean dark = PhoneClientState.settings.darkTheme;
        int body = dark ? 0xFF111214 : 0xFFF3F4F6; // frame
        int inner = dark ? 0xFF1A1C1F : 0xFFFFFFFF;
        int bar = dark ? 0xFF0E0F11 : 0xFFE5E7EB;
        int textColor = dark ? 0xFFFFFF : 0x111111;
        // Radius scales with the frame, at least 10 and at most a fifth of the shorter side: scale
        // 1.0 gives 14; scale 0.6 gives round(8.4) = 8, raised to 10, under the cap min(102, 180)
        // / 5 = 20.
        int radius = Math.min(Math.max(10, Math.round(14 * scale)), Math.min(phoneW, phoneH) / 5);
        // Outer shell
        fillRoundedRect(phoneX, phoneY, phoneX + phoneW, phoneY + phoneH, radius, body);
        // Inner panel
        fillRoundedRect(phoneX + 1, phoneY + 1, phoneX + phoneW - 1, phoneY + phoneH - 1, Math.max(0, radius - 1), inner);
        // Status bar
        func_73734_a(phoneX, phoneY, phoneX + phoneW, phoneY + statusBar, bar);
        // Status bar touches the frame (no side margins)
        // Bottom gesture bar
        func_73734_a(phoneX, phoneY + phoneH - bottomBar, phoneX + phoneW, phoneY + phoneH, bar);

        // Bottom NavBar buttons (left: back, center: home, right: close)
        int barY = phoneY + phoneH - bottomBar;
        int pad = 6;
        // Three equal slots with four 6-pixel gaps: a 170-wide frame gives (170 - 24) / 3 = 48, so
        // slots start 6, 60 and 114 pixels from the left edge, leaving 8 on the right after the
        // integer division.
        int slotW = (phoneW - pad * 4) / 3;
        int slotH = 16;
        // Centres the 16-pixel slots in the 22-pixel bar, 3 pixels below its top.
        int slotY = barY + (bottomBar - slotH) / 2;
        navLeftX = phoneX + pad; navLeftY = slotY; navLeftW = slotW; navLeftH = slotH;
        navMidX = navLeftX + slotW + pad; navMidY = slotY; navMidW = slotW; navMidH = slotH;
        navRightX = navMidX + slotW + pad; navRightY = slotY; navRightW = slotW; navRightH = slotH;
        // Draw button backgrounds
        int btnCol = 0xFF3A7AFE;
        func_73734_a(navLeftX, navLeftY, navLeftX + navLeftW, navLeftY + navLeftH, btnCol);
        func_73734_a(navMidX, navMidY, navMidX + navMidW, navMidY + navMidH, btnCol);
        func_73734_a(navRightX, navRightY, navRightX + navRightW, navRightY + navRightH, btnCol);
        // Icons: back (triangle), home (circle), close (X)
        int ic = 0xFFFFFFFF;
        // With 16-pixel slots the icon size is 12, so each icon reaches 6 pixels from its slot
        // centre.
        int isz = Math.min(12, navLeftH - 4);
        drawBackIcon(navLeftX + navLeftW/2, navLeftY + navLeftH/2, isz, ic);
        drawHomeIcon(navMidX + navMidW/2, navMidY + navMidH/2, isz, ic);
        drawCloseIcon(navRightX + navRightW/2, navRightY + navRightH/2, isz, ic);

        // Apply layout
        contentX = preCX;
        contentY = preCY;
        contentW = preCW;
        contentH = preCH;

        // Content background
        PhoneBackgrounds.drawSelected(field_146297_k, contentX, contentY, contentW, contentH);

        // Screen content
        if (!inApp) {
            // The home grid gets absolute mouse coordinates; apps get them relative to the content
            // corner.
            drawHome(field_146297_k, contentX, contentY, contentW, contentH, mouseX, mouseY, partialTicks);
        } else {
            if (activeApp != null) activeApp.draw(field_146297_k, contentX, contentY, contentW, contentH, mouseX - contentX, mouseY - contentY, partialTicks);
        }
    }

    /**
     * Lays apps out row by row, two columns when the width is under 200 pixels, else appGridCols,
     * over appGridRows rows; apps beyond cols × rows are not drawn. For a 150 by 244 area: 2
     * columns, cells (150 - 36) / 2 = 57 wide and (244 - 36) / 2 = 104 high, a 57-pixel icon
     * square and a drawn icon of min(44, 51) = 44, inset by 6.
     */
    private void drawHome(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY, float pt) {
        int total = apps.size();
        int cols = w < 200 ? 2 : appGridCols;
        int rows = appGridRows;
        int cellW = (w - appIconPadding * (cols + 1)) / cols;
        int cellH = (h - appIconPadding * (rows + 1)) / rows;
        for (int i = 0; i < total && i < cols * rows; i++) {
            int col = i % cols;
            int row = i / cols;
            int ix = x + appIconPadding + col * (cellW + appIconPadding);
            int iy = y + appIconPadding + row * (cellH + appIconPadding);
            int size = Math.min(cellW, cellH);
            // Draw vector app icon without background
            de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App appType = de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App.MESSAGES;
            String title = apps.get(i).getTitle().toLowerCase();
            if (title.contains("contact")) appType = de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App.CONTACTS;
            else if (title.contains("setting")) appType = de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App.SETTINGS;
            else if (title.contains("camera")) appType = de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App.CAMERA;
            int iconSize = Math.min(44, size - 6);
            int iconX = ix + (size - iconSize) / 2;
            int iconY = iy + (size - iconSize) / 2;
            de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.draw(mc, appType, iconX, iconY, iconSize);

            // Messages app: show unread badge
            if (appType == de.zaltatia.minewacheroleplaymod.gui.phone.PhoneIcons.App.MESSAGES) {
                // Total unread across all conversations, recounted each frame.
                int unread = 0;
                for (PhoneClientState.Conversation c : PhoneClientState.conversations.values()) {
                    unread += c.unread;
                }
                if (unread > 0) {
                    String badge = String.valueOf(unread);
                    // The red badge is the text width plus 6 wide and 12 high, 4 pixels inside the
                    // top-right corner of the icon square, with the text 3 pixels in.
                    int bw = 6 + field_146289_q.func_78256_a(badge);
                    int bx = ix + size - bw - 4;
                    int by = iy + 4;
                    func_73734_a(bx, by, bx + bw, by + 12, 0xFFE02424);
                    field_146289_q.func_78276_b(badge, bx + 3, by + 3, 0xFFFFFFFF);
                }
            }
        }
    }

    /**
     * Click handler. Order matters: the outside test runs first, then the three nav buttons, then
     * either the home grid or the open app, and each branch that acts returns, so one click does
     * one thing.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Close only when clicking clearly outside the phone body (not extended background)
        int x = phoneX, y = phoneY, w = phoneW, h = phoneH;
        // Bounds are inclusive, so a click on the right or bottom edge stays inside; the 4-pixel
        // dimmed border around the frame counts as outside.
        boolean outside = mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + h;
        // When the open app captures outside clicks the screen stays open and the click falls
        // through to the checks below, with coordinates that can lie outside the content area.
        if (outside) {
            // Allow active app to capture clicks outside phone body
            if (!(inApp && activeApp != null && activeApp.capturesOutsideClicks())) {
                this.field_146297_k.func_147108_a(null);
                return;
            }
        }
        // Bottom NavBar buttons
        if (mouseX >= navLeftX && mouseX <= navLeftX + navLeftW && mouseY >= navLeftY && mouseY <= navLeftY + navLeftH) {
            // Back: like Android - back within app; close app if already at root
            if (inApp && activeApp != null) {
                // The app reports whether it handled back itself; if not, it is closed and the
                // home grid returns. On the home grid back does nothing.
                boolean handled = activeApp.onBack();
                if (!handled) closeApp();
            }
            return;
        }
        // Closes the open app; on the home grid the click is ignored.
        if (mouseX >= navMidX && mouseX <= navMidX + navMidW && mouseY >= navMidY && mouseY <= navMidY + navMidH) {
            // Home button
            if (inApp) closeApp();
            return;
        }
        if (mouseX >= navRightX && mouseX <= navRightX + navRightW && mouseY >= navRightY && mouseY <= navRightY + navRightH) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        if (!inApp) {
            int cols = contentW < 200 ? 2 : appGridCols;
            int rows = appGridRows;
            // Same grid arithmetic as drawHome, so hits line up with the drawn icons and the two
            // must change together. Only the square of side min(cellW, cellH) at the cell's
            // top-left is clickable, not the whole cell.
            int cellW = contentW - appIconPadding * (cols + 1);
            int cellH = contentH - appIconPadding * (rows + 1);
            cellW = cellW / cols;
            cellH = cellH / rows;
            for (int i = 0; i < apps.size() && i < cols * rows; i++) {
                int col = i % cols;
                int row = i / cols;
                int ix = contentX + appIconPadding + col * (cellW + appIconPadding);
                int iy = contentY + appIconPadding + row * (cellH + appIconPadding);
                int size = Math.min(cellW, cellH);
                if (mouseX >= ix && mouseX <= ix + size && mouseY >= iy && mouseY <= iy + size) {
                    openApp(apps.get(i));
                    return;
                }
            }
        } else {
            if (activeApp != null) {
                // Made relative to the content corner, matching the coordinates passed to draw.
                activeApp.mouseClicked(mouseX - contentX, mouseY - contentY, mouseButton);
            }
        }
    }

    /**
     * Sets the host before onOpen so the app can already call back into the screen, such as
     * backToHome, while opening. Plays the same sound at pitch 0.7 as closeApp.
     */
    void openApp(PhoneApp app) {
        inApp = true;
        activeApp = app;
        app.setHost(this);
        app.onOpen();
        this.field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 0.7f));
    }

    /**
     * Lets an app return to the home grid itself, running the same onClose and sound as the nav
     * buttons.
     */
    public void backToHome() {
        // In case chat or subviews want to go back explicitly
        closeApp();
    }

    public void openConversation(String id, boolean group) {
    }

    /**
     * Forwards a non-zero wheel delta of the current mouse event to the open app; the home grid
     * ignores scrolling.
     */
    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        if (inApp && activeApp != null) {
            int dWheel = Mouse.getEventDWheel();
            if (dWheel != 0) activeApp.mouseScrolled(dWheel);
        }
    }

    /**
     * Calls onClose while activeApp is still set, then clears both flags so the next frame draws
     * the home grid.
     */
    private void closeApp() {
        if (activeApp != null) activeApp.onClose();
        inApp = false;
        activeApp = null;
        this.field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 0.7f));
    }

    /**
     * Returning false keeps the game running behind the screen, which the movement copying relies
     * on.
     */
    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * The open app sees each key before the base handler, which closes the screen on Escape, so
     * Escape reaches the app and then closes the whole phone.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (inApp && activeApp != null) {
            activeApp.keyTyped(typedChar, keyCode);
        }
        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * Fills a rectangle with corners of radius r: a full-height centre column, two side strips
     * between the corners, then for each row i of the corner band a run of width round(sqrt(r² −
     * (r − i)²)). For r = 4 the rows get 0, 3, 3 and 4 pixels, so the outermost row of each corner
     * is empty. A radius of 0 or less draws a plain rectangle.
     */
    private void fillRoundedRect(int x1, int y1, int x2, int y2, int r, int color) {
        // Approximation: fill central rect, side strips and four rounded corners
        if (r <= 0) { func_73734_a(x1, y1, x2, y2, color); return; }
        // Center rect
        func_73734_a(x1 + r, y1, x2 - r, y2, color);
        // Left/right strips
        func_73734_a(x1, y1 + r, x1 + r, y2 - r, color);
        func_73734_a(x2 - r, y1 + r, x2, y2 - r, color);
        // Corners
        for (int i = 0; i < r; i++) {
            // top-left
            int dy = r - i, dx = (int)Math.round(Math.sqrt(r*r - dy*dy));
            // The bottom corners mirror the top ones, counting rows up from y2.
            func_73734_a(x1 + r - dx, y1 + i, x1 + r, y1 + i + 1, color);
            // top-right
            func_73734_a(x2 - r, y1 + i, x2 - r + dx, y1 + i + 1, color);
            // bottom-left
            func_73734_a(x1 + r - dx, y2 - i - 1, x1 + r, y2 - i, color);
            // bottom-right
            func_73734_a(x2 - r, y2 - i - 1, x2 - r + dx, y2 - i, color);
        }
    }

    private void drawBackIcon(int cx, int cy, int s, int color) {
        // Simple triangle pointing left
        int r = s / 2;
        // Two one-pixel diagonal strokes meet at the centre and run r pixels leftward, one up and
        // one down; s = 12 gives 7 pixels per stroke.
        for (int i = 0; i <= r; i++) {
            func_73734_a(cx - i, cy - i, cx - i + 1, cy - i + 1, color);
            func_73734_a(cx - i, cy + i, cx - i + 1, cy + i + 1, color);
        }
    }

    private void drawHomeIcon(int cx, int cy, int s, int color) {
        // Circle (approx)
        int r = s / 2;
        // With the radius equal to half the size, the centre column and side strips have zero
        // width or height, so only the corner runs draw, giving a disc.
        fillRoundedRect(cx - r, cy - r, cx + r, cy + r, r, color);
    }

    private void drawCloseIcon(int cx, int cy, int s, int color) {
        int r = s / 2;
        // Two crossing diagonals of 2r + 1 pixels each through the centre; s = 12 gives 13.
        for (int i = -r; i <= r; i++) {
            // X pattern
            func_73734_a(cx + i, cy + i, cx + i + 1, cy + i + 1, color);
            func_73734_a(cx + i, cy - i, cx + i + 1, cy - i + 1, color);
        }
    }

    // Keep vanilla keys in sync so player can walk while phone GUI is open
    private void applyMovementWhileOpen() {
        // Copies the physical state of the seven movement bindings into the game on every tick and
        // frame, so the player can walk while the phone is open. A binding on a mouse button has a
        // negative code and no key, so it counts as up. Any exception is swallowed and leaves the
        // remaining keys unchanged.
        try {
            // Checked on each call, so opening or closing a movement-blocking app takes effect on
            // the next tick or frame.
            boolean blocked = inApp && activeApp != null && activeApp.blocksPlayerMovement();
            // If an app blocks movement, force keys up and do not update states
            if (blocked) { setMoveKeys(false); return; }
            KeyBinding kbF = field_146297_k.field_71474_y.field_74351_w;
            KeyBinding kbB = field_146297_k.field_71474_y.field_74368_y;
            KeyBinding kbL = field_146297_k.field_71474_y.field_74370_x;
            KeyBinding kbR = field_146297_k.field_71474_y.field_74366_z;
            KeyBinding kbJ = field_146297_k.field_71474_y.field_74314_A;
            KeyBinding kbSn = field_146297_k.field_71474_y.field_74311_E;
            KeyBinding kbSp = field_146297_k.field_71474_y.field_151444_V;
            KeyBinding.func_74510_a(kbF.func_151463_i(), kbF.func_151463_i() > 0 && Keyboard.isKeyDown(kbF.func_151463_i()));
            KeyBinding.func_74510_a(kbB.func_151463_i(), kbB.func_151463_i() > 0 && Keyboard.isKeyDown(kbB.func_151463_i()));
            KeyBinding.func_74510_a(kbL.func_151463_i(), kbL.func_151463_i() > 0 && Keyboard.isKeyDown(kbL.func_151463_i()));
            KeyBinding.func_74510_a(kbR.func_151463_i(), kbR.func_151463_i() > 0 && Keyboard.isKeyDown(kbR.func_151463_i()));
            KeyBinding.func_74510_a(kbJ.func_151463_i(), kbJ.func_151463_i() > 0 && Keyboard.isKeyDown(kbJ.func_151463_i()));
            KeyBinding.func_74510_a(kbSn.func_151463_i(), kbSn.func_151463_i() > 0 && Keyboard.isKeyDown(kbSn.func_151463_i()));
            KeyBinding.func_74510_a(kbSp.func_151463_i(), kbSp.func_151463_i() > 0 && Keyboard.isKeyDown(kbSp.func_151463_i()));
        } catch (Throwable ignored) {}
    }

    /**
     * Sets all seven movement bindings by key code, ignoring the keyboard. Only false is passed,
     * both when an app blocks movement and when the screen closes.
     */
    private void setMoveKeys(boolean down) {
        try {
            KeyBinding kbF = field_146297_k.field_71474_y.field_74351_w;
            KeyBinding kbB = field_146297_k.field_71474_y.field_74368_y;
            KeyBinding kbL = field_146297_k.field_71474_y.field_74370_x;
            KeyBinding kbR = field_146297_k.field_71474_y.field_74366_z;
            KeyBinding kbJ = field_146297_k.field_71474_y.field_74314_A;
            KeyBinding kbSn = field_146297_k.field_71474_y.field_74311_E;
            KeyBinding kbSp = field_146297_k.field_71474_y.field_151444_V;
            KeyBinding.func_74510_a(kbF.func_151463_i(), down);
            KeyBinding.func_74510_a(kbB.func_151463_i(), down);
            KeyBinding.func_74510_a(kbL.func_151463_i(), down);
            KeyBinding.func_74510_a(kbR.func_151463_i(), down);
            KeyBinding.func_74510_a(kbJ.func_151463_i(), down);
            KeyBinding.func_74510_a(kbSn.func_151463_i(), down);
            KeyBinding.func_74510_a(kbSp.func_151463_i(), down);
        } catch (Throwable ignored) {}
    }

    /**
     * Releases all movement keys as the screen closes, ending the copying that the tick and render
     * passes kept up.
     */
    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Stop injecting movement when screen is closed
        setMoveKeys(false);
    }

    /**
     * A minimal app that draws its title on a 16-pixel bar at the top of the content area.
     */
    private static class SimpleLabelApp implements PhoneApp {
        private final String title;
        public SimpleLabelApp(String t) { this.title = t; }
        @Override public String getTitle() { return title; }
        /**
         * The first four characters of the title, or the whole title if shorter: "Camera" gives
         * "Came".
         */
        @Override public String getIconLabel() { return title.substring(0, Math.min(4, title.length())); }
        @Override public void draw(Minecraft mc, int x, int y, int width, int height, int mouseX, int mouseY, float partialTicks) {
            Gui.func_73734_a(x, y, x + width, y + 16, 0xFF2B2E33);
            mc.field_71466_p.func_175063_a(title, x + 6, y + 4, 0xFFFFFF);
        }
    }
}
