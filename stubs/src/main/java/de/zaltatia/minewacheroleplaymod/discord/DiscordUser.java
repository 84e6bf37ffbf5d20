// Stand-in for the Discord RPC binding to the Discord desktop client (not here): not the real code, only what the mod calls.
package de.zaltatia.minewacheroleplaymod.discord;

/** The user handed to the ready callback. */
public class DiscordUser {
}
