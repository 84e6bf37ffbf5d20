/*
 * Mod element for the "ausweisw" item, built the same way as "ausweis": a plain Item in the mod
 * tab with a stack limit of 1. registerModels binds it to its inventory model through the
 * ObjectHolder field.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;


import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * ID card for a woman, registered under "ausweisw"; its data is the stack's AusweisData tag.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemAusweisw extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Stays null until Forge fills it in after the item is registered, and registerModels passes it
   * on as it is.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:ausweisw")
  public static final Item item = null;

  public ItemAusweisw(ElementsMinewacheRolePlayMod instance) {
    // Sortid 14, so its supplier is added right after the one for ausweis (13).
    super(instance, 14);
  }

  @Override
  public void initElements() {
    // The three "ausweisw" strings here, in the ObjectHolder and in the model must stay identical.
    elements.items.add(() -> new Item().func_77655_b("ausweisw").setRegistryName("ausweisw")
        .func_77637_a(TabSarosNewBlocksMod.tab).func_77625_d(1));
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:ausweisw", "inventory"));
  }
}
