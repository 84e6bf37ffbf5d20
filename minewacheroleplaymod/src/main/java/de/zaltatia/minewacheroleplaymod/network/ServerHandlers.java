/*
 * Server-side handlers for the phone's network packets. They cover text and image messages between
 * players, phone settings, and a photo album. Album metadata lives in the phone item's NBT under
 * "mw_phone", and thumbnail PNGs live in the world folder under mw_phone/photos/<deviceId>/thumbs.
 * Each handler takes the sending player from the message context, hands its work to a lambda
 * passed to that player's world, and returns null so no direct reply message is produced. The
 * handlers share three helpers: findPhoneStack picks the phone stack, ensureDeviceId ties that
 * stack to its thumbnail folder, and sendInitialSync pushes settings, nicknames and presence back
 * to the client.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneAddPhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneDeletePhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneInitialSync;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhonePhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhonePhotosList;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneReceiveImage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneReceiveMessage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotos;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestSync;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendImage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendMessage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateSettings;
import de.zaltatia.minewacheroleplaymod.network.phone.PhonePresenceData;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ServerHandlers {
    /**
     * Relays a text message. The server assigns the message id and timestamp, not the client, so
     * the recipient's copy and the sender's echo carry identical values.
     */
    public static class PhoneSendHandler implements IMessageHandler<PacketPhoneSendMessage, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneSendMessage msg, MessageContext ctx){
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            // Everything inside the lambda is deferred; onMessage itself only captures the sender
            // and returns, and every handler below follows the same pattern.
            sender.func_71121_q().func_152344_a(() -> {
                long ts = System.currentTimeMillis();
                String id = UUID.randomUUID().toString();
                // In direct mode msg.to is looked up as a player name; if nobody by that name is
                // found, the echo still reaches the sender but no one else gets the message.
                if (!msg.group) {
                    EntityPlayerMP to = sender.func_184102_h().func_184103_al().func_152612_a(msg.to);
                    if (to != null) NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveMessage(id, sender.func_70005_c_(), msg.to, false, ts, msg.text), to);
                    // echo back to sender for own conversation view
                    NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveMessage(id, sender.func_70005_c_(), msg.to, false, ts, msg.text), sender);
                } else {
                    // In group mode one copy flagged group=true goes to each player in this list,
                    // the same list sendInitialSync marks as online, which includes the sender, so
                    // no separate echo is needed.
                    for (EntityPlayerMP p : sender.func_184102_h().func_184103_al().func_181057_v()) {
                        NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveMessage(id, sender.func_70005_c_(), msg.to, true, ts, msg.text), p);
                    }
                }
            });
            return null;
        }
    }
    /**
     * Stores the client's phone settings on the chosen phone stack, then answers with a full sync
     * so the client sees exactly what was saved.
     */
    public static class PhoneUpdateSettingsHandler implements IMessageHandler<PacketPhoneUpdateSettings, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneUpdateSettings msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                int handIndex = msg != null ? msg.hand : 0;
                net.minecraft.item.ItemStack stack = findPhoneStack(player, handIndex);
                // With no phone anywhere on the player, nothing is written and no sync is sent
                // back.
                if (stack.func_190926_b()) return;
                NBTTagCompound tag = stack.func_77978_p();
                if (tag == null) tag = new NBTTagCompound();
                // The settings compound is put back into tag, and tag is set on the stack at the
                // end, so the write lands even when the stack had no tag before.
                NBTTagCompound phone = tag.func_74775_l("mw_phone");
                phone.func_74757_a("darkTheme", msg.darkTheme);
                phone.func_74776_a("scale", msg.scale);
                phone.func_74757_a("sounds", msg.sounds);
                phone.func_74778_a("privacy", msg.privacy);
                phone.func_74757_a("readReceipts", msg.readReceipts);
                // A null background leaves any stored background unchanged, while the other five
                // fields are overwritten on every call.
                if (msg.background != null) phone.func_74778_a("background", msg.background);
                tag.func_74782_a("mw_phone", phone);
                stack.func_77982_d(tag);
                // echo back confirmation as sync
                sendInitialSync(player, handIndex);
            });
            return null;
        }
    }
    /**
     * handIndex is read from the packet before scheduling; a null packet means hand 0, the main
     * hand.
     */
    public static class PhoneRequestSyncHandler implements IMessageHandler<PacketPhoneRequestSync, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneRequestSync msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            int handIndex = msg != null ? msg.hand : 0;
            player.func_71121_q().func_152344_a(() -> sendInitialSync(player, handIndex));
            return null;
        }
    }

    /**
     * Records photo metadata (ts, w, h, name) under photos/<id> in the stack NBT, then saves the
     * client-supplied thumbnail PNG into the device's folder. Reusing an id overwrites both the
     * entry and the file.
     */
    public static class PhoneAddPhotoHandler implements IMessageHandler<PacketPhoneAddPhoto, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneAddPhoto msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                net.minecraft.item.ItemStack stack = findPhoneStack(player, msg.hand);
                if (stack.func_190926_b()) return;
                // Called before the tag is read, so a freshly assigned deviceId is already on the
                // stack; the folder path below depends on it.
                String deviceId = ensureDeviceId(stack);
                NBTTagCompound tag = stack.func_77978_p();
                if (tag == null) tag = new NBTTagCompound();
                NBTTagCompound phone = tag.func_74775_l("mw_phone");
                NBTTagCompound photos = phone.func_74775_l("photos");
                NBTTagCompound p = new NBTTagCompound();
                p.func_74772_a("ts", msg.ts);
                p.func_74768_a("w", msg.w);
                p.func_74768_a("h", msg.h);
                p.func_74778_a("name", msg.name);
                photos.func_74782_a(msg.id, p);
                phone.func_74782_a("photos", photos);
                tag.func_74782_a("mw_phone", phone);
                stack.func_77982_d(tag);
                try {
                    File worldDir = player.field_70170_p.func_72860_G().func_75765_b();
                    File dir = new File(worldDir, "mw_phone/photos/" + deviceId + "/thumbs");
                    // If creating the folder fails, the later write throws and the exception is
                    // swallowed by the catch below, so the photo keeps its NBT entry without a
                    // file.
                    if (!dir.exists()) dir.mkdirs();
                    File out = new File(dir, msg.id + ".png");
                    // the photo id comes from the client; keep the file inside the thumbs folder
                    if (!out.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) return;
                    // A null or empty thumbnail stores metadata only and leaves any older file for
                    // that id in place.
                    if (msg.thumbPng != null && msg.thumbPng.length > 0) Files.write(out.toPath(), msg.thumbPng);
                } catch (Exception ignored) {}
            });
            return null;
        }
    }

    /**
     * Lists the album from NBT only and never reads the thumbnail files. With no phone or no tag,
     * the empty compound yields an empty list, which is still sent. Entries come in NBT key-set
     * order, unsorted.
     */
    public static class PhoneRequestPhotosHandler implements IMessageHandler<PacketPhoneRequestPhotos, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneRequestPhotos msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                net.minecraft.item.ItemStack stack = findPhoneStack(player, msg.hand);
                NBTTagCompound phone = new NBTTagCompound();
                if (!stack.func_190926_b() && stack.func_77978_p() != null) {
                    phone = stack.func_77978_p().func_74775_l("mw_phone");
                }
                NBTTagCompound photos = phone.func_74775_l("photos");
                PacketPhonePhotosList out = new PacketPhonePhotosList();
                java.util.Set<String> ids = photos.func_150296_c();
                java.util.List<PacketPhonePhotosList.Photo> list = new java.util.ArrayList<>();
                for (String id : ids) {
                    NBTTagCompound p = photos.func_74775_l(id);
                    PacketPhonePhotosList.Photo ph = new PacketPhonePhotosList.Photo();
                    ph.id = id; ph.ts = p.func_74763_f("ts"); ph.w = p.func_74762_e("w"); ph.h = p.func_74762_e("h"); ph.name = p.func_74779_i("name");
                    list.add(ph);
                }
                out.list = list;
                NetworkHandler.INSTANCE.sendTo(out, player);
            });
            return null;
        }
    }

    /**
     * Returns one thumbnail's bytes. A missing file is answered with an empty array, so the client
     * still gets a reply, but an id that escapes the folder or a read error produces no reply at
     * all.
     */
    public static class PhoneRequestPhotoThumbHandler implements IMessageHandler<PacketPhoneRequestPhotoThumb, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneRequestPhotoThumb msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                net.minecraft.item.ItemStack stack = findPhoneStack(player, msg.hand);
                if (stack.func_190926_b()) return;
                // If the stack had no deviceId, one is created here, so its folder has no files
                // yet and the reply carries an empty array.
                String deviceId = ensureDeviceId(stack);
                try {
                    File worldDir = player.field_70170_p.func_72860_G().func_75765_b();
                    File dir = new File(worldDir, "mw_phone/photos/" + deviceId + "/thumbs");
                    File file = new File(dir, msg.id + ".png");
                    if (!file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) return;
                    byte[] data = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    NetworkHandler.INSTANCE.sendTo(new PacketPhonePhotoThumb(msg.id, data), player);
                } catch (Exception ignored) {
                    // ignore read errors
                }
            });
            return null;
        }
    }

    /**
     * Removes the album entry when present, but deletes the file regardless, so a thumbnail that
     * has no entry is also cleaned up.
     */
    public static class PhoneDeletePhotoHandler implements IMessageHandler<PacketPhoneDeletePhoto, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneDeletePhoto msg, MessageContext ctx){
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                net.minecraft.item.ItemStack stack = findPhoneStack(player, msg.hand);
                if (stack.func_190926_b()) return;
                String deviceId = ensureDeviceId(stack);
                NBTTagCompound tag = stack.func_77978_p();
                if (tag == null) tag = new NBTTagCompound();
                NBTTagCompound phone = tag.func_74775_l("mw_phone");
                NBTTagCompound photos = phone.func_74775_l("photos");
                if (photos.func_74764_b(msg.id)) {
                    photos.func_82580_o(msg.id);
                    phone.func_74782_a("photos", photos);
                    tag.func_74782_a("mw_phone", phone);
                    stack.func_77982_d(tag);
                }
                try {
                    File worldDir = player.field_70170_p.func_72860_G().func_75765_b();
                    File dir = new File(worldDir, "mw_phone/photos/" + deviceId + "/thumbs");
                    File file = new File(dir, msg.id + ".png");
                    if (!file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) return;
                    if (file.exists()) file.delete();
                } catch (Exception ignored) {}
            });
            return null;
        }
    }

    /**
     * Sends a stored thumbnail as an image message. The bytes are read from the sender's own
     * device folder by msg.imageId, never taken from the packet. If the file is absent, unreadable
     * or outside the folder, the message still goes out with an empty byte array.
     */
    public static class PhoneSendImageHandler implements IMessageHandler<PacketPhoneSendImage, IMessage> {
        @Override
        public IMessage onMessage(PacketPhoneSendImage msg, MessageContext ctx){
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            sender.func_71121_q().func_152344_a(() -> {
                net.minecraft.item.ItemStack stack = findPhoneStack(sender, msg.hand);
                if (stack.func_190926_b()) return;
                String deviceId = ensureDeviceId(stack);
                long ts = System.currentTimeMillis();
                String mid = UUID.randomUUID().toString();
                byte[] png = new byte[0];
                try {
                    File worldDir = sender.field_70170_p.func_72860_G().func_75765_b();
                    File dir = new File(worldDir, "mw_phone/photos/" + deviceId + "/thumbs");
                    File file = new File(dir, msg.imageId + ".png");
                    boolean inside = file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile());
                    if (inside && file.exists()) png = Files.readAllBytes(file.toPath());
                } catch (Exception ignored) {}
                // Delivery mirrors PhoneSendHandler: either a direct copy to the named player plus
                // an echo to the sender, or group copies to every listed player.
                if (!msg.group) {
                    EntityPlayerMP to = sender.func_184102_h().func_184103_al().func_152612_a(msg.to);
                    if (to != null) NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveImage(mid, sender.func_70005_c_(), msg.to, false, ts, msg.imageId, msg.caption, png), to);
                    NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveImage(mid, sender.func_70005_c_(), msg.to, false, ts, msg.imageId, msg.caption, png), sender);
                } else {
                    for (EntityPlayerMP p : sender.func_184102_h().func_184103_al().func_181057_v()) {
                        NetworkHandler.INSTANCE.sendTo(new PacketPhoneReceiveImage(mid, sender.func_70005_c_(), msg.to, true, ts, msg.imageId, msg.caption, png), p);
                    }
                }
            });
            return null;
        }
    }

    /**
     * Builds the full phone state for one player from the phone picked by handIndex, falling back
     * to defaults for any key that is not stored or when no phone is found.
     */
    public static void sendInitialSync(EntityPlayerMP player, int handIndex) {
        PacketPhoneInitialSync sync = new PacketPhoneInitialSync();
        // defaults or from NBT
        net.minecraft.item.ItemStack stack = findPhoneStack(player, handIndex);
        NBTTagCompound phone = new NBTTagCompound();
        if (!stack.func_190926_b()) {
            NBTTagCompound tag = stack.func_77978_p();
            if (tag != null) phone = tag.func_74775_l("mw_phone");
        }
        // Boolean settings default to true when absent. A missing key gives !false, which is true;
        // a key stored as false gives false || false, which is false.
        sync.darkTheme = !phone.func_74764_b("darkTheme") || phone.func_74767_n("darkTheme");
        sync.scale = phone.func_74764_b("scale") ? phone.func_74760_g("scale") : 1.0f;
        sync.sounds = !phone.func_74764_b("sounds") || phone.func_74767_n("sounds");
        sync.privacy = phone.func_74764_b("privacy") ? phone.func_74779_i("privacy") : "everyone";
        sync.readReceipts = !phone.func_74764_b("readReceipts") || phone.func_74767_n("readReceipts");
        // The other defaults are scale 1.0, privacy "everyone" and background "default_dark.png".
        sync.background = phone.func_74764_b("background") ? phone.func_74779_i("background") : "default_dark.png";
        NBTTagCompound nicks = phone.func_74775_l("nicknames");
        java.util.Set<String> keys = nicks.func_150296_c();
        // Each nickname key and its string value are copied unchanged into sync.nicknames.
        for (String k : keys) sync.nicknames.put(k, nicks.func_74779_i(k));

        // online + last seen
        java.util.Map<String, Boolean> online = new java.util.HashMap<>();
        java.util.Map<String, Long> lastSeen = new java.util.HashMap<>();
    // populate all known profiles as offline by default
    net.minecraft.server.management.PlayerProfileCache cache = player.func_184102_h().func_152358_ax();
    if (cache != null) {
        String[] names = cache.func_152654_a();
        if (names != null) {
            for (String n : names) online.put(n, false);
        }
    }
    // mark online players
    for (EntityPlayerMP p : player.func_184102_h().func_184103_al().func_181057_v()) {
        online.put(p.func_70005_c_(), true);
    }
        // Last-seen times come only from PhonePresenceData for this world; when it returns null,
        // the map is sent empty.
        PhonePresenceData data = PhonePresenceData.get(player.field_70170_p);
        if (data != null) {
            lastSeen.putAll(data.getLastSeen());
        }
        sync.online = online;
        sync.lastSeen = lastSeen;

        NetworkHandler.INSTANCE.sendTo(sync, player);
    }

    /**
     * Overload for callers that have no hand index; it passes 0, so the main hand is preferred.
     */
    public static void sendInitialSync(EntityPlayerMP player) { sendInitialSync(player, 0); }

    /**
     * Picks the stack to act on. handIndex 0 prefers the main hand and 1 the off hand; any other
     * value, or a preferred hand without a phone, falls back to main, then off, then the first
     * phone in inventory slot order. For example, handIndex 1 with a non-phone in the off hand and
     * a phone in the main hand returns the main-hand stack. The held stack itself is returned, so
     * callers' NBT edits change the item; an empty stack means no phone was found.
     */
    private static net.minecraft.item.ItemStack findPhoneStack(EntityPlayerMP player, int handIndex) {
        // Prefer the hand they right-clicked; fallback to any phone in main/offhand; then scan inventory
        net.minecraft.item.ItemStack main = player.func_184614_ca();
        net.minecraft.item.ItemStack off = player.func_184592_cb();
        if (handIndex == 0 && isPhone(main)) return main;
        if (handIndex == 1 && isPhone(off)) return off;
        if (isPhone(main)) return main;
        if (isPhone(off)) return off;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            net.minecraft.item.ItemStack s = player.field_71071_by.func_70301_a(i);
            if (isPhone(s)) return s;
        }
        return net.minecraft.item.ItemStack.field_190927_a;
    }

    /**
     * A stack counts as a phone only by its item's registry name, which must equal one of two
     * fixed ids; null, empty or unnamed stacks never do.
     */
    private static boolean isPhone(net.minecraft.item.ItemStack s) {
        if (s == null || s.func_190926_b()) return false;
        net.minecraft.item.Item it = s.func_77973_b();
        net.minecraft.util.ResourceLocation rl = it.getRegistryName();
        if (rl == null) return false;
        String key = rl.toString();
        return "saros_new_blocks_mod:iphone".equals(key) || "saros_new_blocks_mod:samsung".equals(key);
    }

    /**
     * Gives each phone stack a stable random UUID under mw_phone/deviceId the first time it is
     * needed. The thumbnail folder is keyed by it, so photos follow the item rather than the
     * player. An empty stored id is replaced just like a missing one.
     */
    private static String ensureDeviceId(net.minecraft.item.ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) tag = new NBTTagCompound();
        NBTTagCompound phone = tag.func_74775_l("mw_phone");
        String id = phone.func_74764_b("deviceId") ? phone.func_74779_i("deviceId") : null;
        if (id == null || id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString();
            phone.func_74778_a("deviceId", id);
            tag.func_74782_a("mw_phone", phone);
            stack.func_77982_d(tag);
        }
        return id;
    }
}
