// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.server.management;

import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Map<String, Integer> opLevels = new HashMap<>();
    private UserListIPBans bannedIPs;

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Written to banned-ips.json in the server's folder. */
    public UserListIPBans func_72363_f() {
        if (bannedIPs == null) bannedIPs = new UserListIPBans(server.func_71209_f("banned-ips.json"));
        return bannedIPs;
    }

    public List<EntityPlayerMP> func_181057_v() { return players; }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    public String[] func_72369_d() {
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }

    public void func_148539_a(ITextComponent message) {
        server.func_145747_a(message);
        for (EntityPlayerMP p : new ArrayList<>(players)) p.func_145747_a(message);
    }

    /** Stand-in: operator levels by name, set by the console's op command. */
    public int getOpLevel(String name) { return opLevels.getOrDefault(name.toLowerCase(Locale.ROOT), 0); }

    public void setOpLevel(String name, int level) { opLevels.put(name.toLowerCase(Locale.ROOT), level); }
}
