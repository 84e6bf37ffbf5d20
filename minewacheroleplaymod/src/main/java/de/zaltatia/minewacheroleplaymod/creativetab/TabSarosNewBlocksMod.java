/*
 * Registers a creative-inventory tab keyed "tabsaros_new_blocks_mod" whose icon is a one-item
 * stack of ItemDieMinewache.item. initElements builds the tab and stores it in the static field,
 * which stays null until then, and the icon item is read only when the tab asks for it.
 */
package de.zaltatia.minewacheroleplaymod.creativetab;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.item.ItemDieMinewache;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class TabSarosNewBlocksMod extends ElementsMinewacheRolePlayMod.ModElement {
	public static CreativeTabs tab;

	public TabSarosNewBlocksMod(ElementsMinewacheRolePlayMod instance) {
		super(instance, 63);
	}

	@Override
	public void initElements() {
		tab = new CreativeTabs("tabsaros_new_blocks_mod") {
			@SideOnly(Side.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				return new ItemStack(ItemDieMinewache.item, 1);
			}

			@SideOnly(Side.CLIENT)
			public boolean hasSearchBar() {
				return false;
			}
		};
	}
}
