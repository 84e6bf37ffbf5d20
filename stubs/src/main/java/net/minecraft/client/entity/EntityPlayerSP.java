// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

/** A client's own player; chat typed here goes to the server as that player. */
public class EntityPlayerSP extends EntityPlayer {
    public NetHandlerPlayClient field_71174_a = new NetHandlerPlayClient();
    private final Minecraft mc;

    public EntityPlayerSP(Minecraft mc, World world, String name) {
        super(world, name);
        this.mc = mc;
    }

    public void func_71165_d(String message) { standin.Host.chat(func_70005_c_(), message); }

    @Override
    public void func_145747_a(ITextComponent component) { mc.field_71456_v.func_146158_b().func_146227_a(component); }

    @Override
    public boolean func_175149_v() { return mc.field_71442_b.func_178889_l() == GameType.SPECTATOR; }

    @Override
    public boolean func_184812_l_() { return mc.field_71442_b.func_178889_l() == GameType.CREATIVE; }
}
