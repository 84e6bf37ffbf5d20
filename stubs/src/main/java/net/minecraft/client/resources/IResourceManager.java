// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

/** Resources are read from assets/<domain>/<path> on the class path. */
public class IResourceManager {
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        InputStream in = IResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return () -> in;
    }
}
