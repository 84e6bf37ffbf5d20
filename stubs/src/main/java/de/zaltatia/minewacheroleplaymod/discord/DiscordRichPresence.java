// Stand-in for the Discord RPC binding to the Discord desktop client (not here): not the real code, only what the mod calls.
package de.zaltatia.minewacheroleplaymod.discord;

public class DiscordRichPresence {
    public String state;
    public String details;
    public long startTimestamp;
    public String largeImageKey;
    public String largeImageText;
    public String smallImageKey;
    public String smallImageText;
    public int instance;
}
