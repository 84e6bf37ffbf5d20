package de.zaltatia.minewacheroleplaymod.keybinds;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.client.CPacketPlayer;
import net.minecraft.world.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class KeyBindingFlyDown extends ElementsMinewacheRolePlayMod.ModElement {
    public static KeyBinding KEY_FLYDOWN;
    private KeyBinding keys;

    public KeyBindingFlyDown(ElementsMinewacheRolePlayMod instance) {
        super(instance, 323);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
            // The message is registered for handling on the server side.
            this.elements.addNetworkMessage(KeyBindingPressedMessageHandler.class, KeyBindingPressedMessage.class, Side.SERVER);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void init(FMLInitializationEvent event) {
            this.keys = new KeyBinding("GM 3 Fly Down", 34, "Minewache Mod");
            KEY_FLYDOWN = this.keys;
            ClientRegistry.registerKeyBinding(this.keys);
            // The tick handler is registered only from client init.
            MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick, in the END phase.
            if(event.phase != TickEvent.Phase.END)
                    return;

            Minecraft mc = Minecraft.func_71410_x();
            if(mc.field_71439_g == null)
                    return;

            // No flying down while a screen is open.
            if(mc.field_71462_r != null)
                    return;

            PlayerControllerMP ctrl = mc.field_71442_b;
            // Either source reporting spectator is enough.
            boolean isSpectator = (ctrl != null && ctrl.func_178889_l() == GameType.SPECTATOR) || mc.field_71439_g.func_175149_v();

            if(!isSpectator)
                    return;

            // Counts as pressed if the key is physically held or the binding reports it pressed.
            boolean down = Keyboard.isKeyDown(keys.func_151463_i()) || keys.func_151470_d();
            // While SpectatorKeySwap is active, this binding carries the original sneak key. The
            // original fly-down key, now on sneak, is accepted as well. 0 means no original was
            // recorded.
            if(SpectatorKeySwap.isSpectatorActive()) {
                int alt = SpectatorKeySwap.getOriginalFlyDownKeyCode();
                if(alt != 0 && Keyboard.isKeyDown(alt))
                    down = true;
            }

            if(down) {
                float spectatorSpeed = mc.field_71439_g.field_71075_bZ.func_75093_a();
                // Downward speed is 2.5 times the fly speed; for example, a speed of 0.05 gives
                // -0.125.
                double motionY = (-spectatorSpeed * 2.5);
                mc.field_71439_g.field_70181_x = motionY;
                if(mc.field_71439_g.field_71174_a != null) {
                    // A player packet goes out after each motion change.
                    mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayer(mc.field_71439_g.field_70122_E));
                }
            } else {
                // Only downward motion is cleared, and a packet is sent only when it was.
                if(mc.field_71439_g.field_70181_x < 0.0D) {
                    mc.field_71439_g.field_70181_x = 0.0D;
                    if(mc.field_71439_g.field_71174_a != null) {
                        mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayer(mc.field_71439_g.field_70122_E));
                    }
                }
            }
    }

    public static class KeyBindingPressedMessage
            implements IMessage {
        public boolean isPressed;

        /**
         * No-arg constructor so the message can be created empty before fromBytes fills it.
         */
        public KeyBindingPressedMessage() {
        }

        public KeyBindingPressedMessage(boolean isPressed) {
                this.isPressed = isPressed;
        }

        @Override
        public void toBytes(ByteBuf buf) {
                // The wire format is a single boolean and must match fromBytes.
                buf.writeBoolean(isPressed);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
                isPressed = buf.readBoolean();
        }
        }

    public static class KeyBindingPressedMessageHandler
            implements IMessageHandler<KeyBindingPressedMessage, IMessage> {
        @Override
        public IMessage onMessage(KeyBindingPressedMessage message, MessageContext context) {
            // The work is scheduled on the player's world rather than done directly in the
            // handler.
            context.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
                EntityPlayerMP entity = context.getServerHandler().field_147369_b;
                // Non-spectators are ignored entirely.
                if(entity.func_175149_v()) {
                    if(message.isPressed) {
                        float spectatorSpeed = entity.field_71075_bZ.func_75093_a();
                        double motionY = (-spectatorSpeed * 2.5);
                        entity.field_70181_x = motionY;
                    } else {
                        if(entity.field_70181_x < 0.0)
                            entity.field_70181_x = 0.0D;
                    }
                    entity.field_71135_a.func_147359_a(new CPacketPlayer(entity.field_70122_E));
                }
            });
            // No reply message.
            return null;
        }
    }
}
