/*
 * Shows the phone's contact list and lets the user give a contact a nickname. Each frame, draw
 * sorts the ids in PhoneClientState.online and renders each visible row with its nickname and
 * status. When a contact is selected, draw also shows an editor row at the bottom. mouseClicked
 * recomputes the same sorted list to turn a click into a row, and it relies on the editor offsets
 * that draw stored. Saving sends the nickname to the server and writes it into the shared client
 * nickname map.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone.apps;

import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneApp;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneClientState;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateNicknames;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiTextField;

public class ContactsApp implements PhoneApp {

    /**
     * Used only to read the hand index sent with a nickname update; while it is null, 0 is sent.
     */
    private PhoneScreen host;

    private GuiTextField nicknameField;
    private String selected = null; // currently selected player id

    // Layout for nickname editor
    private int nickX, nickY, nickW, nickH;

    private int scroll = 0; // simple vertical scroll for the list

    @Override
    public String getTitle() { return "Contacts"; }
    @Override
    public String getIconLabel() { return "CONT"; }

    @Override
    public void setHost(PhoneScreen host) { this.host = host; }

    @Override
    public void onOpen() {
        // Clearing both fields means each opening starts with nothing selected, while the scroll
        // offset is kept.
        nicknameField = null;
        selected = null;
    }

    @Override
    public void draw(Minecraft mc, int x, int y, int w, int h, int mouseX, int mouseY, float pt) {
        // Draw list of known players with their online status
        List<String> players = new ArrayList<>(PhoneClientState.online.keySet());
        // mouseClicked sorts the list the same way, so a row index computed there names the same
        // player drawn here.
        players.sort(String::compareToIgnoreCase);
        int rowH = 20;
        int yPos = y - scroll;
        // Example: 10 players use 200 pixels; with h = 150 the offset is limited to 50. This is
        // the only upper clamp, because mouseScrolled only clamps at zero.
        int maxScroll = Math.max(0, players.size() * rowH - h);
        if (scroll > maxScroll) scroll = maxScroll;
        if (scroll < 0) scroll = 0;

        for (String p : players) {
            // A row is skipped only when it lies wholly outside the area, so rows cut off at
            // either edge are still drawn; yPos still advances to keep later rows aligned.
            if (yPos + rowH < y || yPos > y + h) { yPos += rowH; continue; }
            boolean on = PhoneClientState.online.getOrDefault(p, false);
            // background
            Gui.func_73734_a(x, yPos, x + w, yPos + rowH - 1, 0x332B2E33);
            // Without a nickname, the raw id is shown.
            String name = PhoneClientState.nicknames.getOrDefault(p, p);
            mc.field_71466_p.func_78276_b(name, x + 6, yPos + 6, 0xFFFFFF);
            // status text
            String status = on ? "Online" : "Offline";
            int color = on ? 0x7CFC00 : 0xE02424;
            int tw = mc.field_71466_p.func_78256_a(status);
            mc.field_71466_p.func_78276_b(status, x + w - 6 - tw, yPos + 6, color);
            yPos += rowH;
        }

        // Nickname editor area (at bottom)
        if (selected != null) {
            // Create field if needed
            if (nicknameField == null) {
                // The field is built only once per selection, and it is filled from the stored
                // nickname or left empty.
                nicknameField = new GuiTextField(3101, mc.field_71466_p, x + 6, y + h - 18, w - 80, 16);
                String existing = PhoneClientState.nicknames.getOrDefault(selected, "");
                nicknameField.func_146180_a(existing);
                nicknameField.func_146195_b(true);
            }
            // These offsets are relative to the app's x and y and are refreshed every frame. The
            // Save hit test in mouseClicked depends on them.
            nickX = 6; nickY = h - 18; nickW = w - 80; nickH = 16;
            // Update draw location if screen moved
            
            nicknameField.field_146209_f = x + nickX; nicknameField.field_146210_g = y + nickY; nicknameField.field_146218_h = nickW; nicknameField.field_146219_i = nickH;
            nicknameField.func_146194_f();
            // Save button
            Gui.func_73734_a(x + w - 70, y + h - 18, x + w - 6, y + h - 2, 0xFF3A7AFE);
            mc.field_71466_p.func_78276_b("Save", x + w - 52, y + h - 15, 0xFFFFFF);
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        int rowH = 20;
        List<String> players = new ArrayList<>(PhoneClientState.online.keySet());
        players.sort(String::compareToIgnoreCase);
        // The click's y is treated as relative to the list top, so adding the scroll offset and
        // dividing by 20 gives the row. For example, y 45 with scroll 10 gives row 2.
        int idx = (mouseY + scroll) / rowH;
        // Rows under the nickname editor are covered by it, so a click on Save or the field keeps the selection.
        if (idx >= 0 && idx < players.size() && (nicknameField == null || mouseY < nickY)) {
            selected = players.get(idx);
            // Dropping the field makes the next draw rebuild it with the newly selected contact's
            // nickname.
            nicknameField = null;
            // The user's own id gets no conversation entry.
            if (!selected.equals(PhoneClientState.self())) {
                // Create a 1:1 conversation entry if missing
                PhoneClientState.conversations.computeIfAbsent(selected, id -> {
                    PhoneClientState.Conversation c = new PhoneClientState.Conversation();
                    c.id = id; c.group = false; c.title = id; return c;
                });
            }
        }
        // If a contact is selected and the nickname field exists, handle click in the nickname row
        if (selected != null && nicknameField != null) {
            // This works out to w-70 through w-6 and h-18 through h-2, the same box draw paints
            // for Save.
            int bx = nickX + nickW + 4, by = nickY, bw = 64, bh = nickH;
            if (mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh) {
                // Save
                String nick = nicknameField.func_146179_b().trim();
                // The local map is updated right after sending, so the list shows the new name at
                // once. A blank entry is stored as an empty string, and the list then shows that
                // instead of the id.
                int handIndex = host != null ? host.getHandIndex() : 0;
                NetworkHandler.INSTANCE.sendToServer(new PacketPhoneUpdateNicknames(handIndex, selected, nick));
                PhoneClientState.nicknames.put(selected, nick);
                return;
            }
            if (mouseX >= nickX && mouseX <= nickX + nickW && mouseY >= nickY && mouseY <= nickY + nickH) {
                nicknameField.func_146195_b(true);
            }
        }
    }

    @Override
    public void mouseScrolled(int delta) {
        // Only the sign of delta counts: each notch moves 10 pixels, and a positive delta scrolls
        // toward the top.
        int step = 10 * Integer.signum(-delta);
        scroll += step;
        if (scroll < 0) scroll = 0;
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        if (nicknameField != null) {
            // Keys reach the field only after draw has created it for a selected contact.
            nicknameField.func_146201_a(typedChar, keyCode);
        }
    }

    @Override
    public boolean blocksPlayerMovement() {
        return nicknameField != null && nicknameField.func_146206_l();
    }

    @SuppressWarnings("unused")
    private static String formatLast(long ts) {
        // Example: a difference of 90,000 ms gives "1 min ago" because of integer division. From
        // one hour on, the stamp is shown as month, day and time.
        if (ts <= 0) return "a while ago";
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        SimpleDateFormat df = new SimpleDateFormat("MMM d HH:mm");
        return df.format(new Date(ts));
    }
}
