// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();
    public final MinecraftServer field_71133_b;
    private final String ip;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, String ip) {
        super(world, name);
        this.field_71133_b = server;
        this.ip = ip;
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    @Override
    public MinecraftServer func_184102_h() { return field_71133_b; }

    public String func_71114_r() { return ip; }

    /** Forge's travel: the event before, the move into the other world, the teleporter's placing, the event after. */
    public EntityPlayerMP changeDimension(int dimension, ITeleporter teleporter) {
        // Only moves the entity between worlds and lets the teleporter place it, while the game
        // also sends the client a respawn packet and the new position.
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this))) return this;
        int from = field_71093_bK;
        field_70170_p.func_72900_e(this);
        WorldServer to = field_71133_b.func_71218_a(dimension);
        to.func_72838_d(this);
        teleporter.placeEntity(to, this, field_70177_z);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, dimension));
        return this;
    }

    /** Shown in this player's client chat. */
    @Override
    public void func_145747_a(ITextComponent component) { standin.Host.tellClient(this, component); }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // commandName is ignored, while the game lets any player use tell, help, me and trigger at
        // any op level.
        return field_71133_b.func_184103_al().getOpLevel(func_70005_c_()) >= permLevel;
    }

    @Override
    public void func_70634_a(double x, double y, double z) { field_71135_a.func_147364_a(x, y, z, field_70177_z, field_70125_A); }

    @Override
    public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }

    @Override
    public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }

    public void func_71033_a(GameType type) {
        field_71134_c.func_73076_a(type);
        type.func_77147_a(field_71075_bZ);
        func_71016_p();
    }

    @Override
    public void func_71016_p() { standin.Host.syncAbilities(this); }
}
