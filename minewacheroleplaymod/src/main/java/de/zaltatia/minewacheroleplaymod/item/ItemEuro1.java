/*
 * Mod element for the "euro_1" item. Its supplier builds a plain Item placed in the money tab, and
 * registerModels binds it to its inventory model.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMinewacheModMoney;


import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Plain item registered under "euro_1", in the money tab and its icon.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemEuro1 extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Null until Forge fills it in after registration. The model call uses it.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:euro_1")
  public static final Item item = null;

  public ItemEuro1(ElementsMinewacheRolePlayMod instance) {
    // Sortid 12 places this supplier after die_minewache's (10) and before the ID cards' (13, 14).
    super(instance, 12);
  }

  @Override
  public void initElements() {
    // No stack limit is set, so the default applies, unlike the ID cards and phones, which are
    // limited to 1.
    elements.items.add(() -> new Item().func_77655_b("euro_1").setRegistryName("euro_1")
        .func_77637_a(TabMinewacheModMoney.tab));
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:euro_1", "inventory"));
  }
}
