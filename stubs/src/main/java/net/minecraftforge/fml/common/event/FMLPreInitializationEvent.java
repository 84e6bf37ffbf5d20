// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common.event;

import java.io.File;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent extends FMLStateEvent {
    private final File configDir;
    private final ASMDataTable asmData;

    public FMLPreInitializationEvent(File configDir, ASMDataTable asmData) {
        this.configDir = configDir;
        this.asmData = asmData;
    }

    public File getModConfigurationDirectory() { return configDir; }
    public ASMDataTable getAsmData() { return asmData; }
}
