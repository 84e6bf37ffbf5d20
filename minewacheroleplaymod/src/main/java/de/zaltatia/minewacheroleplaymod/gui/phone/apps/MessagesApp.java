/*
 * Runs the phone's messaging app, switching between a conversation list, one open chat and a
 * photo-picker overlay inside that chat. The view depends on openConv and selectingPhoto. Each
 * draw call lays out the chat's buttons and fields and stores their positions, relative to the app
 * area's top-left corner, in fields. mouseClicked later hit-tests against those stored positions,
 * so a click depends on a previous draw. Conversations, nicknames, online status, photos and
 * thumbnails are read from the shared PhoneClientState. Text, images and data requests go to the
 * server as packets, and sending never appends to the local conversation here.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone.apps;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotos;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendImage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public class MessagesApp implements PhoneApp {
    private PhoneScreen host;
    /**
     * Id of the open chat, used as the key into conversations, nicknames, online and lastSeen;
     * null means the list is shown.
     */
    private String openConv = null;
    private boolean openIsGroup = false;
    private GuiTextField input;
    /**
     * Button and field bounds relative to the app area, rewritten by drawConversation every frame
     * and read by mouseClicked.
     */
    private int attachRelX, attachRelY, attachRelW, attachRelH;
    private int inputRelX, inputRelY, inputRelW, inputRelH;
    private int sendRelX, sendRelY, sendRelW, sendRelH;
    private boolean selectingPhoto = false;
    /**
     * Photo grid geometry set while drawing the overlay and reused by the click hit test;
     * selectScroll is a pixel offset kept at zero or above by mouseScrolled.
     */
    private int selectScroll = 0; private int selCols = 1; private int selLeft = 6; private int selTop = 6; private int selSize = 72; private int selGap = 6;
    private String selectedPhotoId = null;
    /**
     * lastW and lastH keep the app size from the last overlay draw, because mouseClicked gets no
     * size; both stay 0 until the overlay has been drawn once.
     */
    private GuiTextField captionField; private int lastW=0; private int lastH=0;

    @Override public void setHost(PhoneScreen host) { this.host = host; }
    /**
     * Group chats show their raw id, while direct chats prefer the nickname.
     */
    @Override public String getTitle() { if (openConv == null) return "Messages"; String title = openIsGroup ? openConv : PhoneClientState.nicknames.getOrDefault(openConv, openConv); return "Chat: " + title; }
    @Override public String getIconLabel() { return "MSG"; }
    /**
     * Dropping the field makes the next draw recreate and focus it; openConv is kept, so reopening
     * returns to the same chat.
     */
    @Override public void onOpen() { input = null; selectingPhoto=false; }
    /**
     * Back closes one layer at a time: the overlay, then the chat (also discarding the picked
     * photo and caption). Returning false lets the host handle it when the list is already
     * showing.
     */
    @Override public boolean onBack() { if (selectingPhoto) { selectingPhoto=false; return true; } if (openConv != null) { openConv = null; input = null; selectedPhotoId = null; captionField = null; return true; } return false; }

    @Override
    public void draw(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY, float pt) {
        if (openConv == null) {
            drawConversationList(mc, x, y, w, h, mouseX, mouseY);
        } else {
            drawConversation(mc, x, y, w, h, mouseX, mouseY);
        }
    }

    private void drawConversationList(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY) {
        // Ensure default 1:1 chats for online players except self
        for (Map.Entry<String, Boolean> e : PhoneClientState.online.entrySet()) {
            if (Boolean.TRUE.equals(e.getValue())) {
                String p = e.getKey();
                if (!p.equals(PhoneClientState.self())) {
                    PhoneClientState.conversations.computeIfAbsent(p, id -> { PhoneClientState.Conversation c = new PhoneClientState.Conversation(); c.id = id; c.group = false; c.title = id; return c; });
                }
            }
        }
        List<PhoneClientState.Conversation> list = new ArrayList<>(PhoneClientState.conversations.values());
        // Negating the last timestamp sorts newest first: timestamps 5000 and 3000 give keys -5000
        // and -3000. Empty chats get key 0 and sink below any chat with a positive timestamp, and
        // ties keep map order because the sort is stable.
        list.sort(Comparator.comparingLong(c -> -(c.messages.isEmpty() ? 0L : c.messages.get(c.messages.size()-1).ts)));
        int rowH = 26; int yPos = y;
        for (PhoneClientState.Conversation c : list) {
            net.minecraft.client.gui.Gui.func_73734_a(x, yPos, x + w, yPos + rowH - 1, 0x332B2E33);
            String title = c.title; if (PhoneClientState.nicknames.containsKey(c.id)) title = PhoneClientState.nicknames.get(c.id);
            // The preview shows "[image]" for image messages, otherwise the message text.
            String last = ""; if (!c.messages.isEmpty()) { PhoneClientState.Message lm = c.messages.get(c.messages.size()-1); last = lm.isImage ? "[image]" : lm.text; }
            mc.field_71466_p.func_78276_b(title, x + 6, yPos + 6, 0xFFFFFF);
            // With limit 22, a 30-character preview becomes its first 19 characters plus "...",
            // exactly 22.
            if (!last.isEmpty()) mc.field_71466_p.func_78276_b(truncate(last, 22), x + 6, yPos + 16, 0xAAAAAA);
            
            // Display unread count badge
            if (c.unread > 0) {
                String badge = String.valueOf(c.unread);
                // The badge is the count's text width plus 8 and is right-aligned 6px from the
                // edge: for "3" at width 6, bw is 14 and bx is x+w-20.
                int bw = 8 + mc.field_71466_p.func_78256_a(badge); int bx = x + w - bw - 6;
                net.minecraft.client.gui.Gui.func_73734_a(bx, yPos + 6, bx + bw, yPos + 6 + 12, 0xFF3A7AFE);
                mc.field_71466_p.func_78276_b(badge, bx + 4, yPos + 9, 0xFFFFFF);
            }
            
            // Rows stop once the next one would not fully fit inside the area height.
            yPos += rowH; if (yPos > y + h - rowH) break;
        }
    }

    private void drawConversation(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY) {
        int inputH = 18; int headerH = 18; // compact header
        // Header bar
        net.minecraft.client.gui.Gui.func_73734_a(x, y, x + w, y + headerH, 0xFF1E1F23);
        String title = PhoneClientState.nicknames.getOrDefault(openConv, openConv);
        mc.field_71466_p.func_78276_b(title, x + 6, y + 5, 0xFFFFFF);
        
        // Show online status or last seen
        int statusColor = 0xFFAAAAAA;
        String status = "";
        // A missing online entry is treated like offline, and the code falls back to lastSeen.
        Boolean on = PhoneClientState.online.get(openConv);
        if (on != null && on) {
            status = "Online";
            statusColor = 0xFF4CAF50;
        } else {
            Long ls = PhoneClientState.lastSeen.get(openConv);
            if (ls != null) {
                // Whole minutes, rounded down and clamped to 0 for a lastSeen in the future:
                // 150000 ms gives "Last seen 2 min ago".
                long mins = Math.max(0L, (System.currentTimeMillis() - ls) / 60000L);
                status = mins == 0 ? "Last seen just now" : ("Last seen " + mins + " min ago");
            }
        }
        if (!status.isEmpty()) {
            mc.field_71466_p.func_78276_b(status, x + w - 6 - mc.field_71466_p.func_78256_a(status), y + 5, statusColor);
        }
        
        // The message area lies between the header and the input bar, with a 4px gap above the
        // bar.
        int hx = x, hy = y + headerH, hw = w, hh = h - inputH - 4 - headerH;
        
        // Draw messages bottom-up (chat mode)
        int yPos = hy + hh - 4;
        List<PhoneClientState.Message> msgs = PhoneClientState.conversations.get(openConv).messages;
        for (int i = msgs.size()-1; i >= 0; i--) {
            PhoneClientState.Message m = msgs.get(i);
            boolean self = m.from.equals(PhoneClientState.self());
            int pad = 4; int by;
            // Only image messages with an imageId get the 104px square image box (96 plus
            // padding); if the thumbnail isn't loaded yet, "[image]" is drawn instead.
            if (m.isImage && m.imageId != null) {
                ResourceLocation rl = PhoneClientState.photoThumbs.get(m.imageId);
                int size = 96; int boxW = size + pad*2; int boxH = size + pad*2;
                // The player's own messages hug the right edge and others hug the left.
                int bx = self ? (hx + hw - boxW - 6) : (hx + 6);
                by = yPos - boxH;
                net.minecraft.client.gui.Gui.func_73734_a(bx, by, bx + boxW, by + boxH, self ? 0xFF3A7AFE : 0xFF2B2E33);
                if (rl != null) { GlStateManager.func_179131_c(1,1,1,1); Minecraft.func_71410_x().func_110434_K().func_110577_a(rl); net.minecraft.client.gui.Gui.func_146110_a(bx + pad, by + pad, 0, 0, size, size, size, size); }
                else { mc.field_71466_p.func_78276_b("[image]", bx + pad + 4, by + pad + 24, 0xFFFFFF); }
            } else {
                // Wrap text into bubble width
                String text = formatMsg(m);
                // For hw 200 the wrap width is 200-20-8 = 172, never below 40.
                int maxTextW = hw - 20 - pad*2; // leave margins
                java.util.List<String> lines = mc.field_71466_p.func_78271_c(text, Math.max(40, maxTextW));
                int lineH = mc.field_71466_p.field_78288_b + 1; int widest = 0; 
                for (String ln : lines) widest = Math.max(widest, mc.field_71466_p.func_78256_a(ln));
                // The bubble narrows to its widest line plus padding, capped at hw-20, and grows
                // by one line height per wrapped line.
                int boxW = Math.min(hw - 20, widest + pad*2); int boxH = pad*2 + lines.size()*lineH;
                int bx = self ? (hx + hw - boxW - 6) : (hx + 6);
                by = yPos - boxH;
                net.minecraft.client.gui.Gui.func_73734_a(bx, by, bx + boxW, by + boxH, self ? 0xFF3A7AFE : 0xFF2B2E33);
                int ty = by + pad + 1; 
                for (String ln : lines) { mc.field_71466_p.func_78276_b(ln, bx + pad, ty, 0xFFFFFF); ty += lineH; }
            }
            yPos = by - 4;
            // Older messages are not drawn once the next bottom edge is above the message area's
            // top.
            if (yPos < hy) break;
        }
        // Input bar (send + attach)
        attachRelX = 4; attachRelY = h - inputH + 1; attachRelW = 22; attachRelH = inputH - 2;
        net.minecraft.client.gui.Gui.func_73734_a(x + attachRelX, y + attachRelY, x + attachRelX + attachRelW, y + attachRelY + attachRelH, 0xFF2B2E33);
        // The attach button's plus sign is two thin rectangles crossing at the button centre.
        int cx = x + attachRelX + attachRelW/2; int cy = y + attachRelY + attachRelH/2;
        net.minecraft.client.gui.Gui.func_73734_a(cx - 1, y + attachRelY + 4, cx + 1, y + attachRelY + attachRelH - 4, 0xFFFFFFFF);
        net.minecraft.client.gui.Gui.func_73734_a(x + attachRelX + 4, cy - 1, x + attachRelX + attachRelW - 4, cy + 1, 0xFFFFFFFF);
        // Width left after the attach button (22+4), 48 for the send button and its gap, and 8
        // more: for w 200 this is 118, so Send starts at 30+118+4 = 152 and ends at 188.
        inputRelX = attachRelX + attachRelW + 4; inputRelY = h - inputH + 1; inputRelW = w - (attachRelW + 4) - 48 - 8; inputRelH = inputH - 2;
        // The field is created once per opened chat and then only moved and resized each frame, so
        // typed text and focus survive layout changes. It accepts at most 256 characters.
        if (input == null) { input = new GuiTextField(3001, mc.field_71466_p, x + inputRelX, y + inputRelY, inputRelW, inputRelH); input.func_146203_f(256); input.func_146195_b(true); }
        else { input.field_146209_f = x + inputRelX; input.field_146210_g = y + inputRelY; input.field_146218_h = inputRelW; input.field_146219_i = inputRelH; }
        // Drawn every frame after being placed, so its position follows resizes.
        input.func_146194_f();
        sendRelW = 36; sendRelH = inputRelH; sendRelX = inputRelX + inputRelW + 4; sendRelY = inputRelY;
        net.minecraft.client.gui.Gui.func_73734_a(x + sendRelX, y + sendRelY, x + sendRelX + sendRelW, y + sendRelY + sendRelH, 0xFF3A7AFE);
        mc.field_71466_p.func_78276_b("Send", x + sendRelX + 8, y + sendRelY + 4, 0xFFFFFF);

        // The overlay is drawn after the chat so it covers the messages, but it stops above the
        // input bar.
        if (selectingPhoto) {
            // Simple overlay with grid of photos from gallery
            net.minecraft.client.gui.Gui.func_73734_a(x, y, x + w, y + h - inputH, 0xAA000000);
            // Saved for the caption and send hit test in mouseClicked.
            lastW=w; lastH=h;
            selTop = 6; selLeft = 6;
            // Columns are the number of 78px cells that fit in w-12, at least one: w 200 gives
            // 188/78 = 2.
            selSize = 72; selGap = 6; selCols = Math.max(1, (w - 12) / (selSize + selGap));
            int rowH = selSize + selGap;
            int bottom = y + h - inputH - 30; // leave caption + send row
            for (int i=0;i<PhoneClientState.photos.size();i++) {
                int col = i % selCols; int row = i / selCols;
                int ix = x + selLeft + col * (selSize + selGap); int iy = y + selTop + row * rowH - selectScroll;
                // Later indices are never higher on screen, so the loop stops at the first cell
                // below the cutoff; cells wholly above the top are only skipped.
                if (iy > bottom) break; if (iy + selSize < y + selTop) continue;
                PhoneClientState.PhotoMeta pm = PhoneClientState.photos.get(i);
                ResourceLocation rl = PhoneClientState.photoThumbs.get(pm.id);
                int border = pm.id.equals(selectedPhotoId) ? 0xFF3A7AFE : 0x00000000;
                if (rl != null) { GlStateManager.func_179131_c(1,1,1,1); Minecraft.func_71410_x().func_110434_K().func_110577_a(rl); net.minecraft.client.gui.Gui.func_146110_a(ix, iy, 0,0, selSize, selSize, selSize, selSize); }
                else { net.minecraft.client.gui.Gui.func_73734_a(ix, iy, ix + selSize, iy + selSize, 0xFF2B2E33); if (host!=null) NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotoThumb(host.getHandIndex(), pm.id)); }
                if (border != 0) { net.minecraft.client.gui.Gui.func_73734_a(ix-1, iy-1, ix + selSize + 1, iy + selSize + 1, border); }
            }
            // Caption field + Send button
            int capX = x + 6, capY = y + h - inputH - 22, capW = w - 6 - 6 - 52, capH = 18;
            if (captionField == null) { captionField = new GuiTextField(3002, mc.field_71466_p, capX, capY, capW, capH); captionField.func_146203_f(200); } else { captionField.field_146209_f = capX; captionField.field_146210_g = capY; captionField.field_146218_h = capW; captionField.field_146219_i = capH; }
            captionField.func_146194_f();
            int sendX = capX + capW + 6, sendY = capY, sendW = 46, sendH = capH;
            // The send button is grey until a photo is selected.
            net.minecraft.client.gui.Gui.func_73734_a(sendX, sendY, sendX + sendW, sendY + sendH, selectedPhotoId != null ? 0xFF3A7AFE : 0xFF555555);
            mc.field_71466_p.func_78276_b("Send", sendX + 10, sendY + 4, 0xFFFFFFFF);
            mc.field_71466_p.func_78276_b(selectedPhotoId == null ? "Select a photo" : "Add a caption", x + 8, y + 4, 0xFFFFFF);
        }
    }

    /**
     * Keeps len-3 characters plus "..." so the result is exactly len long.
     */
    private static String truncate(String s, int len) { return s.length() <= len ? s : s.substring(0, len - 3) + "..."; }
        private static String formatMsg(PhoneClientState.Message m) {
            // Formats the message time as hours and minutes in the default time zone, giving text
            // such as "[14:05] sender: hello".
            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm");
            String t = df.format(new java.util.Date(m.ts));
            return "[" + t + "] " + m.from + ": " + m.text;
        }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (openConv == null) {
            // Rows start at the top of the app area, so y 0 to 25 picks index 0, 26 to 51 index 1.
            int rowH = 26; int idx = mouseY / rowH;
            List<PhoneClientState.Conversation> list = new ArrayList<>(PhoneClientState.conversations.values());
            // This must be the same order as drawConversationList, or a click would open a
            // different row than the one shown.
            list.sort(Comparator.comparingLong(c -> -(c.messages.isEmpty() ? 0L : c.messages.get(c.messages.size()-1).ts)));
            if (idx >= 0 && idx < list.size()) {
                PhoneClientState.Conversation c = list.get(idx);
                openConv = c.id; openIsGroup = c.group;
                // Opening a chat clears its unread count.
                c.unread=0; if (input != null) input.func_146195_b(true);
            }
        } else {
            if (selectingPhoto) {
                // Integer division gives the candidate cell, and the bounds check below rejects
                // gaps: with left 6 and step 78, x 80 gives column 0, but 80 is past 6+72, so it
                // falls through. Division truncates toward zero, so x 2 also gives column 0 and is
                // rejected there too.
                int col = (mouseX - selLeft) / (selSize + selGap);
                int row = (mouseY - selTop + selectScroll) / (selSize + selGap);
                if (col >= 0 && col < selCols && row >= 0) {
                    int idx = row * selCols + col; if (idx >= 0 && idx < PhoneClientState.photos.size()) {
                        int cellY = selTop + row*(selSize + selGap) - selectScroll; int cellX = selLeft + col*(selSize + selGap);
                        if (mouseY >= cellY && mouseY <= cellY + selSize && mouseX >= cellX && mouseX <= cellX + selSize) {
                            selectedPhotoId = PhoneClientState.photos.get(idx).id; if (captionField!=null) captionField.func_146195_b(true); return;
                        }
                    }
                }
                // Caption + Send area
                int inputH = 18; int capX = 6; int capY = lastH - inputH - 22; int capW = lastW - 6 - 6 - 52; int capH = 18;
                int sendX = capX + capW + 6; int sendY = capY; int sendW = 46; int sendH = capH;
                if (mouseX >= capX && mouseX <= capX + capW && mouseY >= capY && mouseY <= capY + capH) { if (captionField != null) captionField.func_146195_b(true); return; }
                if (mouseX >= sendX && mouseX <= sendX + sendW && mouseY >= sendY && mouseY <= sendY + sendH) {
                    // Sending clears the selection and caption but leaves the overlay open for
                    // another photo.
                    if (selectedPhotoId != null) { String cap = captionField != null ? captionField.func_146179_b() : ""; sendPhoto(selectedPhotoId, cap); selectedPhotoId = null; if (captionField != null) captionField.func_146180_a(""); }
                    return;
                }
                // Tap outside grid closes overlay
                selectingPhoto=false;
                return;
            }
            // This only gives focus; clicking elsewhere doesn't remove it.
            if (input != null && mouseX >= inputRelX && mouseX <= inputRelX + inputRelW && mouseY >= inputRelY && mouseY <= inputRelY + inputRelH) { input.func_146195_b(true); }
            if (mouseX >= attachRelX && mouseX <= attachRelX + attachRelW && mouseY >= attachRelY && mouseY <= attachRelY + attachRelH) {
                // Opening the picker asks the server for the photo list of the phone in this hand.
                selectingPhoto=true; if (host!=null) NetworkHandler.INSTANCE.sendToServer(new PacketPhoneRequestPhotos(host.getHandIndex())); return;
            }
            if (mouseX >= sendRelX && mouseX <= sendRelX + sendRelW && mouseY >= sendRelY && mouseY <= sendRelY + sendRelH) { sendCurrent(); }
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        if (openConv == null) return;
        // While picking, keys go only to the caption field, and Enter does not send.
        if (selectingPhoto) { if (captionField != null) captionField.func_146201_a(typedChar, keyCode); }
        else if (input != null) { if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) { sendCurrent(); return; } if (net.minecraft.util.ChatAllowedCharacters.func_71566_a(typedChar) || keyCode == Keyboard.KEY_BACK) { input.func_146201_a(typedChar, keyCode); } }
    }

    @Override
    public void mouseScrolled(int delta) {
        // Each wheel step moves 20px against the sign of delta, so a positive delta scrolls back
        // up until the offset reaches 0.
        if (selectingPhoto) { selectScroll = Math.max(0, selectScroll + 20 * Integer.signum(-delta)); }
    }

    private void sendCurrent() {
        // Blank or whitespace-only input is ignored and left in the field.
        if (openConv == null || input == null) return; String text = input.func_146179_b().trim(); if (text.isEmpty()) return;
        // The field is cleared right after sending; the message itself is added to the chat only
        // through other code.
        NetworkHandler.INSTANCE.sendToServer(new PacketPhoneSendMessage(openConv, openIsGroup, text)); input.func_146180_a("");
    }

    private void sendPhoto(String id) { sendPhoto(id, ""); }
    /**
     * Needs the host for the hand index and an open chat; otherwise nothing is sent.
     */
    private void sendPhoto(String id, String caption) { if (host == null || openConv == null) return; NetworkHandler.INSTANCE.sendToServer(new PacketPhoneSendImage(host.getHandIndex(), openConv, openIsGroup, id, caption)); }

    /**
     * Player movement is held while either text field has focus.
     */
    @Override public boolean blocksPlayerMovement() { return (input != null && input.func_146206_l()) || (captionField != null && captionField.func_146206_l()); }
    /**
     * Only the photo overlay claims clicks outside the app area.
     */
    @Override public boolean capturesOutsideClicks() { return selectingPhoto; }
}
