/*
 * Registers a trapdoor block named spruce_trapdoor and, on the client, binds its item's metadata 0
 * to the inventory model saros_new_blocks_mod:spruce_trapdoor. Apart from the names and the value
 * passed to the superclass, it is set up the same way as the jungle trapdoor element.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockSpruceTrapdoor extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge fills this with the block under the id once it is registered.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:spruce_trapdoor")
	public static final Block block = null;
	public BlockSpruceTrapdoor(ElementsMinewacheRolePlayMod instance) {
		super(instance, 30);
	}

	@Override public void initElements() {
		// The helper constructs BlockCustom; this name is the key that registerModels later reads.
		BlockRegistrationHelper.registerBlockWithItem(elements, "spruce_trapdoor", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("spruce_trapdoor");
		// The model binding runs only when the lookup finds a block.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0, 
				new ModelResourceLocation("saros_new_blocks_mod:spruce_trapdoor", "inventory")
			);
		}
	}
	/**
	 * State properties and open/close handling come from BlockTrapDoor; this subclass only sets
	 * constructor values.
	 */
	public static class BlockCustom extends BlockTrapDoor {
		public BlockCustom() {
			super(Material.field_151575_d);
			func_149663_c("spruce_trapdoor");
			func_149672_a(SoundType.field_185848_a);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0f);
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

		@Override public boolean func_149662_c(IBlockState state) {
			return false;
		}

	}
}
