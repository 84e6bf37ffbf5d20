// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common.registry;

import java.lang.annotation.*;

public class GameRegistry {
    public static void registerTileEntity(Class<? extends net.minecraft.tileentity.TileEntity> type, String key) {
        net.minecraft.tileentity.TileEntity.register(new net.minecraft.util.ResourceLocation(key), type);
    }

    /** The loader fills a static final field with the registered object of this name. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.FIELD})
    public @interface ObjectHolder {
        String value();
    }
}
