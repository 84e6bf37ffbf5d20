/*
 * Moves each mw- folder in the mod configuration root into a minewache subfolder at pre-init by
 * copying it, emptying the source and then deleting it; ConfigKamera reads mw-config from that
 * subfolder.
 */
package de.zaltatia.minewacheroleplaymod.config;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.io.File;
import java.io.IOException;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.commons.io.FileUtils;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class MwPathUpdate extends ElementsMinewacheRolePlayMod.ModElement {

	public MwPathUpdate(ElementsMinewacheRolePlayMod instance) {
		super(instance, 266);
	}

	// Moves "mw-" folders from the config root into the "minewache" subfolder
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		File configDir = event.getModConfigurationDirectory();
		File targetDir = new File(configDir, "minewache");

		// listFiles returns null when the directory is missing or cannot be read, which the else
		// branch reports.
		File[] configFiles = configDir.listFiles();
		if (configFiles != null) {
			for (File file : configFiles) {
				if (file.isDirectory() && file.getName().startsWith("mw-")) {
					System.err.println("Found mw- folder in config directory: " + file.getAbsolutePath());
					File currentTargetDir = new File(targetDir, file.getName());
					try {
						FileUtils.copyDirectory(file, currentTargetDir);
						System.err.println("Copied " + file.getName() + " to " + currentTargetDir.getAbsolutePath());
						// File.delete cannot remove a non-empty directory, so the contents are
						// cleared first, and only after the copy succeeded.
						FileUtils.cleanDirectory(file);
						System.err.println("Deleted contents of " + file.getName());
						if (file.delete()) {
							System.err.println("Deleted folder: " + file.getAbsolutePath());
						} else {
							System.err.println("Failed to delete folder: " + file.getAbsolutePath());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			System.err.println("Config directory is empty or does not exist.");
		}
	}
}
