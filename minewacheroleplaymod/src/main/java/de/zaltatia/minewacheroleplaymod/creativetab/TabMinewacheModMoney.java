package de.zaltatia.minewacheroleplaymod.creativetab;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.item.ItemEuro1;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers the creative tab for money items.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class TabMinewacheModMoney extends ElementsMinewacheRolePlayMod.ModElement {
	public static CreativeTabs tab;

	public TabMinewacheModMoney(ElementsMinewacheRolePlayMod instance) {
		super(instance, 80);
	}

	@Override
	public void initElements() {
		tab = new CreativeTabs("tabminewache_mod_money") {
			@SideOnly(Side.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				// The icon is a one-item stack of ItemEuro1.item. The field is read at call time,
				// so it must be set by the time the tab is drawn.
				return new ItemStack(ItemEuro1.item, 1);
			}

			@SideOnly(Side.CLIENT)
			public boolean hasSearchBar() {
				// This tab shows no search field.
				return false;
			}
		};
	}
}
