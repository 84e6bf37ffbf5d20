/*
 * Mod element for the for_sale_sign block. initElements passes the name and the BlockCustom
 * constructor to BlockRegistrationHelper, which builds and registers the block with its item. On
 * the client, registerModels looks the block up by the same name in ModRegistrationManager and
 * binds its item to the inventory model.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Mod element that registers the for_sale_sign block with its item. AdminGUIOpen opens the admin
 * screen when the interact key is pressed while the crosshair is on this block.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockForSaleSign extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge fills this in after registration and it is null before that. registerModels looks the
	 * block up through ModRegistrationManager instead.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:for_sale_sign")
	public static final Block block = null;
	public BlockForSaleSign(ElementsMinewacheRolePlayMod instance) {
		// With sortid 15, its initElements runs after the items with 10 to 14 and before the phone
		// with 16.
		super(instance, 15);
	}

	@Override public void initElements() {
		// Passes a factory, so the helper decides when the block is built.
		BlockRegistrationHelper.registerBlockWithItem(elements, "for_sale_sign", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("for_sale_sign");
		// If the manager holds no block by this name, no model is set and nothing fails.
		if (targetBlock != null) {
			// Only metadata 0 gets the inventory model.
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0,
				new ModelResourceLocation("saros_new_blocks_mod:for_sale_sign", "inventory")
			);
		}
	}

	public static class BlockCustom extends Block {
		public BlockCustom() {
			super(Material.field_151575_d);
			// The same "for_sale_sign" string is used for registration, the lookup and the model
			// location, so all of them must change together.
			func_149663_c("for_sale_sign");
			func_149672_a(SoundType.field_185848_a);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149647_a(TabSarosNewBlocksMod.tab);
		}
	}
}
