/*
 * Registers a wooden stair block named "behandeltes_holz_stufe" with its item, and on the client
 * binds the item's inventory model. initElements passes a BlockCustom factory to
 * BlockRegistrationHelper, and registerModels fetches the block back by the same name. Despite the
 * shared name prefix, the stairs do not take their base state from the registered
 * BlockBehandeltesHolz block, because BlockCustom builds its own.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockBehandeltesHolzStufe extends ElementsMinewacheRolePlayMod.ModElement {

   /**
    * Forge injects the registered stair block here by reflection, and the field stays null before
    * that.
    */
   @GameRegistry.ObjectHolder("saros_new_blocks_mod:behandeltes_holz_stufe")
   public static final Block block = null;

   public BlockBehandeltesHolzStufe(ElementsMinewacheRolePlayMod instance) {
      super(instance, 11);
   }

   public void initElements() {
      BlockRegistrationHelper.registerBlockWithItem(this.elements, "behandeltes_holz_stufe", () -> {
         return new BlockBehandeltesHolzStufe.BlockCustom();
      });
   }

   @SideOnly(Side.CLIENT)
   public void registerModels(ModelRegistryEvent event) {
      Block b = ModRegistrationManager.getBlock("behandeltes_holz_stufe");
      // A missing registration skips model binding rather than looking up an item for a null
      // block.
      if (b != null) {
         Item itemBlock = Item.func_150898_a(b);
         ModelLoader.setCustomModelResourceLocation(itemBlock, 0, new ModelResourceLocation("saros_new_blocks_mod:behandeltes_holz_stufe", "inventory"));
      }
   }

   public static class BlockCustom extends BlockStairs {

      /**
       * A fresh Block is created on every construction just to supply the stair's base state.
       * Because of that, settings given to BlockBehandeltesHolz do not reach this block through
       * its base state.
       */
      public BlockCustom() {
         // Stairs are modelled on the default state of an unregistered plain wood block.
         super((new Block(Material.field_151575_d)).func_176223_P());
         this.func_149663_c("behandeltes_holz_stufe") ;
         this.func_149672_a(SoundType.field_185848_a);
         // The values after super mirror the trapdoors (1.0F, 10.0F, 0.0F, 0), not the 3.0F and
         // 255 used by BlockBehandeltesHolz, even though the name suggests the same wood.
         this.func_149711_c(1.0F);
         this.func_149752_b(10.0F);
         this.func_149715_a(0.0F);
         this.func_149713_g(0);
         this.func_149647_a(TabMWBuildingBlocks.tab);
      }
   }
}
