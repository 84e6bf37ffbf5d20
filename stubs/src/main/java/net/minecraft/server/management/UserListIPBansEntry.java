// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.server.management;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserListIPBansEntry {
    final String ip;
    final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date());

    public UserListIPBansEntry(String ip) { this.ip = ip; }
}
