/*
 * Holds the client's phone data in static fields shared by every screen and app: settings,
 * conversations, nicknames, online flags and last-seen times, photo metadata and thumbnail
 * textures. addIncoming and addOutgoing file messages into conversations created on first use,
 * with the id as the starting title. markRead clears a conversation's unread count, and putThumb
 * swaps a photo's thumbnail texture.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public class PhoneClientState {
    public static class Settings {
        public boolean darkTheme = true;
        public float scale = 1.0f;
        public boolean sounds = true;
        public String privacy = "everyone";
        public boolean readReceipts = true;
        public String background = "default_dark.png"; // used by PhoneBackgrounds
        // Camera quality: supersampling factor for high-res captures
        public int cameraSupersample = 2;
    }

    public static class Message {
        public String id;
        public String from;
        public String to; // may be group id
        public boolean group;
        public long ts;
        public String text;

        // optional image payload (chat image sharing)
        public boolean isImage = false;
        public String imageId = null;      // savedPhotoId reference
        public int imageW = 0;
        public int imageH = 0;
    }

    public static class Conversation {
        public String id; // player name or group id
        public boolean group;
        public String title;
        public final List<Message> messages = new ArrayList<>();
        /**
         * Raised by addIncoming and reset to 0 by markRead; addOutgoing leaves it unchanged.
         */
        public int unread = 0;
    }

    public static class PhotoMeta {
        public String id;
        public long ts;
        public int w;
        public int h;
        public String name;
    }

    // State
    public static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    public static final Map<String, String> nicknames = new HashMap<>();
    public static final Map<String, Boolean> online = new HashMap<>();
    /**
     * Holds System.currentTimeMillis from when a player was last reported offline; coming back
     * online does not remove it.
     */
    public static final Map<String, Long> lastSeen = new HashMap<>();

    public static final Settings settings = new Settings();

    // Photos
    public static final List<PhotoMeta> photos = new ArrayList<>();

    // Simple map from savedPhotoId -> thumb ResourceLocation
    public static final Map<String, ResourceLocation> photoThumbs = new HashMap<>();

    // Helpers
    public static void addIncoming(Message m) {
        // Group messages go under the group id in to; a direct message goes under the other party.
        // With self() as B, a message from A to B and one from B to A both land in A's
        // conversation. For a direct message, from must not be null.
        Conversation c = conversations.computeIfAbsent(m.group ? m.to : (m.from.equals(self()) ? m.to : m.from), id -> {
            Conversation cc = new Conversation();
            cc.id = id;
            cc.group = m.group;
            cc.title = id;
            return cc;
        });
        c.messages.add(m);
        // Every incoming message counts as unread. One this player sent goes to addOutgoing.
        c.unread++;
    }

    /**
     * Files the message under m.to whether it is a group or direct message, creating the
     * conversation if needed.
     */
    public static void addOutgoing(Message m) {
        String id = m.group ? m.to : m.to;
        Conversation c = conversations.computeIfAbsent(id, k -> {
            Conversation cc = new Conversation();
            cc.id = id;
            cc.group = m.group;
            cc.title = id;
            return cc;
        });
        c.messages.add(m);
    }

    public static void markRead(String convId) {
        Conversation c = conversations.get(convId);
        if (c != null) c.unread = 0;
    }

    public static void setOnline(String player, boolean isOnline) {
        online.put(player, isOnline);
        if (!isOnline) lastSeen.put(player, System.currentTimeMillis());
    }

    public static String self() {
        Minecraft mc = Minecraft.func_71410_x();
        // Gives the empty string while no player exists, so addIncoming then never matches from
        // against it.
        return mc.field_71439_g != null ? mc.field_71439_g.func_70005_c_() : "";
    }

    /**
     * Registered as "mwphone_photo_" plus the id. Putting the same id again replaces its map
     * entry and deletes the texture it held.
     */
    public static ResourceLocation putThumb(String id, BufferedImage img) {
        DynamicTexture dt = new DynamicTexture(img);
        ResourceLocation rl = Minecraft.func_71410_x().func_110434_K().func_110578_a("mwphone_photo_" + id, dt);
        // The map is updated before the old texture is deleted, so photoThumbs never holds a
        // deleted location.
        ResourceLocation old = photoThumbs.put(id, rl);
        if (old != null) Minecraft.func_71410_x().func_110434_K().func_147645_c(old);
        return rl;
    }
}
