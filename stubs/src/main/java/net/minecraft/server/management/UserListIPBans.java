// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.server.management;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Banned IPs, kept in memory and written to its file (banned-ips.json) on every change. */
public class UserListIPBans {
    private final File saveFile;
    private final Map<String, UserListIPBansEntry> values = new LinkedHashMap<>();

    public UserListIPBans(File saveFile) { this.saveFile = saveFile; }

    public void func_152687_a(UserListIPBansEntry entry) {
        values.put(entry.ip, entry);
        writeChanges();
    }

    public void func_152684_c(String ip) {
        values.remove(ip);
        writeChanges();
    }

    public UserListIPBansEntry func_152709_b(SocketAddress address) {
        String s = address.toString();
        if (s.contains("/")) s = s.substring(s.indexOf('/') + 1);
        if (s.contains(":")) s = s.substring(0, s.indexOf(':'));
        return values.get(s);
    }

    private void writeChanges() {
        JsonArray list = new JsonArray();
        for (UserListIPBansEntry e : values.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("ip", e.ip);
            o.addProperty("created", e.created);
            // Each entry is written with the same fixed source, expiry and reason, whereas
            // Minecraft writes each entry's own values.
            o.addProperty("source", "(Unknown)");
            o.addProperty("expires", "forever");
            o.addProperty("reason", "Banned by an operator.");
            list.add(o);
        }
        try {
            Files.write(saveFile.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(list).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write throws here after the change is already kept in memory; Minecraft
            // only logs a warning and goes on.
            throw new IllegalStateException("Cannot write " + saveFile, e);
        }
    }
}
