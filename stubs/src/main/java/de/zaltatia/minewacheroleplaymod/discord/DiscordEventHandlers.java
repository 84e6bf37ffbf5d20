// Stand-in for the Discord RPC binding to the Discord desktop client (not here): not the real code, only what the mod calls.
package de.zaltatia.minewacheroleplaymod.discord;

public class DiscordEventHandlers {
    public OnReady ready;

    public interface OnReady {
        void accept(DiscordUser user);
    }
}
