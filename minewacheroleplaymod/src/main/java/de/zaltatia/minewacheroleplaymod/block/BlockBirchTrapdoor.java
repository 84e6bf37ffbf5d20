/*
 * Registers a wooden trapdoor block and its item under the name "birch_trapdoor", and on the
 * client binds that item's inventory model. initElements supplies BlockRegistrationHelper with a
 * factory for BlockCustom. registerModels then retrieves the block from ModRegistrationManager by
 * the same string, so both occurrences must match. The static block field is filled by Forge from
 * the registry name in its annotation, apart from either method.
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
public class BlockBirchTrapdoor extends ElementsMinewacheRolePlayMod.ModElement {

   /**
    * This field is null until Forge finds a registered block named
    * "saros_new_blocks_mod:birch_trapdoor" and writes it in by reflection.
    */
   @GameRegistry.ObjectHolder("saros_new_blocks_mod:birch_trapdoor")
   public static final Block block = null;

   public BlockBirchTrapdoor(ElementsMinewacheRolePlayMod instance) {
      super(instance, 28);
   }

   public void initElements() {
      // The lambda defers construction of BlockCustom to the helper instead of building the block
      // here.
      BlockRegistrationHelper.registerBlockWithItem(this.elements, "birch_trapdoor", () -> {
         return new BlockBirchTrapdoor.BlockCustom();
      });
   }

   @SideOnly(Side.CLIENT)
   public void registerModels(ModelRegistryEvent event) {
      Block b = ModRegistrationManager.getBlock("birch_trapdoor");
      // When the lookup yields null, the item is left without a custom model.
      if (b != null) {
         Item itemBlock = Item.func_150898_a(b);
         // Metadata 0 maps to the "inventory" variant, and the resource path repeats the
         // registration name.
         ModelLoader.setCustomModelResourceLocation(itemBlock, 0, new ModelResourceLocation("saros_new_blocks_mod:birch_trapdoor", "inventory"));
      }
   }

   public static class BlockCustom extends BlockTrapDoor {

      /**
       * These are the same constructor settings as the other trapdoor classes: func_149663_c takes
       * the registry name, and the remaining calls pass 1.0F, 10.0F, 0.0F and 0.
       */
      public BlockCustom() {
         super(Material.field_151575_d);
         this.func_149663_c("birch_trapdoor") ;
         this.func_149672_a(SoundType.field_185848_a);
         this.func_149711_c(1.0F);
         this.func_149752_b(10.0F);
         this.func_149715_a(0.0F);
         this.func_149713_g(0);
         this.func_149647_a(TabMWBuildingBlocks.tab);
      }

      // Not a full opaque cube.
      public boolean func_149662_c(IBlockState state) {
         return false;
      }
   }
}
