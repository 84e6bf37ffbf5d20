/*
 * Creates one client key binding during mod initialization and stores it in a static field that
 * other code can poll.
 */
package de.zaltatia.minewacheroleplaymod.keybinds;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * The interact key (H by default) that AdminGUIOpen reads. Client only; keys stays null until this
 * runs.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class KeyBindingInteract extends ElementsMinewacheRolePlayMod.ModElement {
	public static KeyBinding keys;
	public KeyBindingInteract(ElementsMinewacheRolePlayMod instance) {
		super(instance, 324);
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void init(FMLInitializationEvent event) {
		// The label and the category string are shown in the controls screen, and KEY_H is only
		// the default, so readers should poll this binding rather than check for the H key
		// directly.
		keys = new KeyBinding("Interact", Keyboard.KEY_H, "Minewache Mod");
		// Registering adds the binding to the game settings list, so it appears in the controls
		// screen and any rebinding is saved with the options.
		ClientRegistry.registerKeyBinding(keys);
	}
}
