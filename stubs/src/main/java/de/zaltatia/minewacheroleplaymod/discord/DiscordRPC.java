// Stand-in for the Discord RPC binding to the Discord desktop client (not here): not the real code, only what the mod calls.
package de.zaltatia.minewacheroleplaymod.discord;

/** Talks to no Discord client; keeps the application id and the last presence it was given. */
public class DiscordRPC {
    public static final DiscordRPC INSTANCE = new DiscordRPC();

    public volatile String applicationId;
    public volatile DiscordRichPresence presence;

    public void Discord_Initialize(String applicationId, DiscordEventHandlers handlers, boolean autoRegister, String steamId) {
        this.applicationId = applicationId;
    }

    public void Discord_UpdatePresence(DiscordRichPresence presence) { this.presence = presence; }

    /** No Discord client answers, so there is nothing to call back. */
    public void Discord_RunCallbacks() {
    }

    public void Discord_Shutdown() {
    }
}
