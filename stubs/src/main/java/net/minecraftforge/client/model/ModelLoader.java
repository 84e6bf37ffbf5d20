// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Keeps the model names given to items, which nothing renders here. */
public class ModelLoader {
    public static final Map<String, ModelResourceLocation> MODELS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        if (item == null) throw new NullPointerException("Item is null for model " + model);
        MODELS.put(item.getRegistryName() + "/" + metadata, model);
    }
}
