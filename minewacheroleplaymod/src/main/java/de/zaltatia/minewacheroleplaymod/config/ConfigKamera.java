package de.zaltatia.minewacheroleplaymod.config;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ConfigKamera extends ElementsMinewacheRolePlayMod.ModElement {

	private static final int defaultRenderDistance = 16;
	public static int currentRenderDistance = defaultRenderDistance;

	private static final int defaultFov = 70;
	public static int currentFov = defaultFov;

	private static final float defaultGamma = 1.0f;
	public static float currentGamma = defaultGamma;

	public ConfigKamera(ElementsMinewacheRolePlayMod instance) {
		super(instance, 284);
	}

	/**
	 * Reads "Key = value" lines, and the prefix must match exactly, including the spaces around
	 * "=". Headers and unknown lines are skipped. Keys absent from the file keep their current
	 * values, and a repeated key ends with its last value. A read error or a value that is no number
	 * is reported and ends the reading; the values read before it are kept.
	 */
	public static void loadConfigFromFile(File configFile) {
		try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Fov = ")) {
					currentFov = Integer.parseInt(line.substring("Fov = ".length()).trim());
				} else if (line.startsWith("RenderDistance = ")) {
					currentRenderDistance = Integer.parseInt(line.substring("RenderDistance = ".length()).trim());
				} else if (line.startsWith("Gamma = ")) {
					currentGamma = Float.parseFloat(line.substring("Gamma = ".length()).trim());
				}
			}
			System.out.println("Loaded config values: Fov = " + currentFov + ", Gamma = " + currentGamma + ", Render Distance = " + currentRenderDistance);
		} catch (IOException | NumberFormatException e) {
			System.err.println("Error reading config file: " + configFile.getAbsolutePath());
			e.printStackTrace();
		}
	}


	public static int getCurrentFov() {
		return currentFov;
	}


	public static int getCurrentRenderDistance() {
		return currentRenderDistance;
	}


	public static float getCurrentGamma() {
		return currentGamma;
	}


	@Override
	public void preInit(FMLPreInitializationEvent event) {
		File configDir = new File(event.getModConfigurationDirectory(), "minewache");
		if (!configDir.exists()) {
			configDir.mkdirs();
			System.out.println("Created directory: " + configDir.getAbsolutePath());
		}

		File mwConfigDir = new File(configDir, "mw-config");
		if (!mwConfigDir.exists()) {
			mwConfigDir.mkdirs();
			System.out.println("Created directory: " + mwConfigDir.getAbsolutePath());
		}

		// A missing file is created with defaults and not read back. An existing file is only
		// read, so keys added later are never written into it.
		File configFile = new File(mwConfigDir, "mw-cam.cfg");
		if (!configFile.exists()) {
			createDefaultConfig(configFile);
		} else {
			loadConfigFromFile(configFile);
		}
	}

	private void createDefaultConfig(File configFile) {
		try {
			configFile.createNewFile();
			System.out.println("Created file: " + configFile.getAbsolutePath());
			FileWriter writer = new FileWriter(configFile);
			writer.write("----------------------------------------------\n");
			writer.write("Cam Config\n");
			writer.write("----------------------------------------------\n");
			writer.write("\n");
			writer.write("Fov = 70\n");
			writer.write("Gamma = 1.0\n");
			writer.write("RenderDistance = 16\n");
			writer.close();
			System.out.println("Successfully wrote to file: " + configFile.getAbsolutePath());
			// These mirror the file text written above, so change both together.
			currentFov = defaultFov;
			currentRenderDistance = defaultRenderDistance;
			currentGamma = defaultGamma;
		} catch (IOException e) {
			System.err.println("Error creating or writing to file: " + configFile.getAbsolutePath());
			e.printStackTrace();
		}
	}
}
