package de.zaltatia.minewacheroleplaymod.texture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Client side of the texture transfer: the server announces its texture names, then sends each
 * texture in chunks. Once all chunks of a name are in, the whole file is written to the cache
 * folder, where TextureCache looks first.
 */
public class ClientTextureCache {
	private static final Map<String, byte[][]> PENDING = new HashMap<>();

	public static File getCacheDir() {
		File dir = new File(Minecraft.func_71410_x().field_71412_D, "mw_gui_cache");
		if (!dir.exists()) dir.mkdirs();
		return dir;
	}

	/** A new manifest drops unfinished transfers of the listed names. */
	public static synchronized void onManifest(List<String> names) {
		for (String name : names) {
			PENDING.remove(name);
		}
	}

	public static synchronized void onChunk(String name, int index, int total, byte[] data) {
		if (total <= 0 || index < 0 || index >= total) return;
		byte[][] parts = PENDING.get(name);
		if (parts == null || parts.length != total) {
			parts = new byte[total][];
			PENDING.put(name, parts);
		}
		parts[index] = data;
		for (byte[] part : parts) {
			if (part == null) return;
		}
		PENDING.remove(name);
		try {
			File dir = getCacheDir();
			File file = new File(dir, name);
			// Only write files that stay inside the cache directory
			if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) return;
			file.getParentFile().mkdirs();
			int size = 0;
			for (byte[] part : parts) size += part.length;
			byte[] whole = new byte[size];
			int at = 0;
			for (byte[] part : parts) {
				System.arraycopy(part, 0, whole, at, part.length);
				at += part.length;
			}
			Files.write(file.toPath(), whole);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
