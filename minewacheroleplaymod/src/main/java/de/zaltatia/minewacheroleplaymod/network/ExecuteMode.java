/*
 * Two constants for who a command runs as: the server console or the sending player.
 */
package de.zaltatia.minewacheroleplaymod.network;

public enum ExecuteMode {
	SERVER_CONSOLE, PLAYER_SENDER
}
