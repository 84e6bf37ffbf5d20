package de.zaltatia.minewacheroleplaymod.creativetab;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.item.ItemDieMinewache;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers the creative tab for building blocks when the mod elements are initialised.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class TabMWBuildingBlocks extends ElementsMinewacheRolePlayMod.ModElement {
	public static CreativeTabs tab;

	public TabMWBuildingBlocks(ElementsMinewacheRolePlayMod instance) {
		super(instance, 248);
	}

	@Override
	public void initElements() {
		// The tab is built once here and kept in the static field so that items can refer to it by
		// that field.
		tab = new CreativeTabs("tabmw_building_blocks") {
			@SideOnly(Side.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				// A new one-item stack is made on each call. ItemDieMinewache.item is read when
				// the icon is needed, not when the tab is built.
				return new ItemStack(ItemDieMinewache.item, 1);
			}

			@SideOnly(Side.CLIENT)
			public boolean hasSearchBar() {
				// This tab shows no search field.
				return false;
			}
		};
	}
}
