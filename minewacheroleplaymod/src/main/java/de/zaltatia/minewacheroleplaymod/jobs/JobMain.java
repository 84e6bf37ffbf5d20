/*
 * Registers a mod element that passes 304 to the base constructor. During the init phase it makes
 * sure the directory config/minewache/mw-ranks and a file mw-ranks.cfg inside it exist; every
 * other lifecycle hook is empty.
 */
package de.zaltatia.minewacheroleplaymod.jobs;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.io.File;
import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class JobMain extends ElementsMinewacheRolePlayMod.ModElement {
	public JobMain(ElementsMinewacheRolePlayMod instance) {
		super(instance, 304);
	}

	@Override
	public void initElements() {
		
	}

	@Override
	public void init(FMLInitializationEvent event) {
		createConfig();
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		
	}

	@Override
	public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator cg, IChunkProvider cp) {
		
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		
	}

	@Override
	public void registerModels(ModelRegistryEvent event) {
		
	}
	
	/**
	 * Paths are relative to the process working directory. Each step creates only what is missing,
	 * so repeated runs leave an existing file and its contents untouched. The results of mkdirs
	 * are not checked, and a failed file creation only prints a stack trace.
	 */
	private void createConfig() {

		File configDir = new File("config/minewache");
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File rankDir = new File(configDir, "mw-ranks");
		if (!rankDir.exists()) {
			rankDir.mkdirs();
		}
		File rankConfig = new File(rankDir, "mw-ranks.cfg");

		if (!rankConfig.exists()) {
			try {
				rankConfig.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
