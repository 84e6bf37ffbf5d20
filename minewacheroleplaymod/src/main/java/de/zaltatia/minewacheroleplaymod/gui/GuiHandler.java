package de.zaltatia.minewacheroleplaymod.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * The mod's gui handler: GuiPlayerGUI.GUIID gives the admin screen for the block at x, y, z. No
 * screen has a server container.
 */
public class GuiHandler implements IGuiHandler {
	@Override
	public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
		return null;
	}

	@Override
	public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
		return id == GuiPlayerGUI.GUIID ? new GuiPlayerGUI(x, y, z) : null;
	}
}
