package de.zaltatia.minewacheroleplaymod.util;

/**
 * Debug lines of the phone, written to the log.
 */
public class PhoneDebug {
	public static void log(String message) {
		System.out.println(message);
	}
}
