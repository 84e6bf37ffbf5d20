/*
 * Gives spectators a key, default G, that pushes them downward every client tick while it is held
 * and zeroes any remaining downward motion once it is released. init, which runs only on the
 * client, builds and registers the binding, publishes it in KEY_FLYDOWN and subscribes the
 * instance to tick events. preInit registers a message for the server, whose handler applies the
 * same velocity rule to the sending player. The tick logic also reads SpectatorKeySwap's state,
 * because that class moves the key's original code onto sneak while the player spectates.
 */
package de.zaltatia.minewacheroleplaymod.keybinds;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.client.CPacketPlayer;
import net.minecraft.network.play.server.SPacketEntityVelocity;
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
	/**
	 * Static handle shared with SpectatorKeySwap, which rebinds it. It is null until init has run,
	 * which is why that class checks it before every use.
	 */
	public static KeyBinding KEY_FLYDOWN;
	private KeyBinding keys;
	public KeyBindingFlyDown(ElementsMinewacheRolePlayMod instance) {
		super(instance, 323);
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		this.elements.addNetworkMessage(KeyBindingPressedMessageHandler.class, KeyBindingPressedMessage.class, Side.SERVER);
	}

			@Override
			@SideOnly(Side.CLIENT)
			public void init(FMLInitializationEvent event) {
			keys = new KeyBinding("GM 3 Fly Down", Keyboard.KEY_G, "Minewache Mod");
				KEY_FLYDOWN = keys; 
				ClientRegistry.registerKeyBinding(keys);
				MinecraftForge.EVENT_BUS.register(this);
			}

			@SubscribeEvent
			@SideOnly(Side.CLIENT)
			public void onClientTick(TickEvent.ClientTickEvent event) {
				// Only the END phase continues, so the motion is applied once per tick instead of
				// twice.
				if (event.phase != TickEvent.Phase.END) {
					return;
				}

				Minecraft mc = Minecraft.func_71410_x();

				if (mc.field_71439_g == null) {
					return;
				}

				if(mc.field_71462_r != null)
					return;

				
				
				PlayerControllerMP ctrl = mc.field_71442_b;	
				// Either the controller's game type or the player's own func_175149_v check is
				// enough; a null controller leaves only the latter.
				boolean isSpectator = (ctrl != null && ctrl.func_178889_l() == net.minecraft.world.GameType.SPECTATOR) || mc.field_71439_g.func_175149_v();
				if (!isSpectator) {
					return;
				}

				// Polls the raw key as well as the binding state, so the key works even while the
				// binding is not reporting it down. A mouse button's negative code has no raw key.
				boolean down = (keys.func_151463_i() > 0 && Keyboard.isKeyDown(keys.func_151463_i())) || keys.func_151470_d();
				// While spectating, the original fly-down key is bound to sneak, so check it directly too
				if (de.zaltatia.minewacheroleplaymod.keybinds.SpectatorKeySwap.isSpectatorActive()) {
					int alt = de.zaltatia.minewacheroleplaymod.keybinds.SpectatorKeySwap.getOriginalFlyDownKeyCode();
					// A code of 0 means no swap has stored an original code yet; a negative one is a
					// mouse button, which the keyboard can't poll.
					if (alt > 0 && Keyboard.isKeyDown(alt)) {
						down = true;
					}
				}
				
				if (down) {
					float spectatorSpeed = mc.field_71439_g.field_71075_bZ.func_75093_a();
					// Descent speed is 2.5 times the float from field_71075_bZ: a value of 0.05
					// gives motionY = -0.125, and a value of 0.1 gives -0.25.
					double motionY = -spectatorSpeed * 2.5;
					mc.field_71439_g.field_70181_x = motionY;

					if(mc.field_71439_g.field_71174_a != null) {
                        mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayer(mc.field_71439_g.field_70122_E));
                    }
				} else if (mc.field_71439_g.field_70181_x < 0.0) {
                     mc.field_71439_g.field_70181_x = 0.0;
                     
                     if(mc.field_71439_g.field_71174_a != null) {
                     mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayer(mc.field_71439_g.field_70122_E));
                     }

				}
			}
			
			/**
			 * Holds one boolean, written and read as a single byte. The empty constructor lets the
			 * network layer create the message before fromBytes fills in the field.
			 */
			public static class KeyBindingPressedMessage implements IMessage {

				public boolean isPressed;

				public KeyBindingPressedMessage() {
				}

				public KeyBindingPressedMessage(boolean isPressed) {
					this.isPressed = isPressed;
				}

				@Override
				public void toBytes(ByteBuf buf) {
					buf.writeBoolean(isPressed);
				}

				@Override
				public void fromBytes(ByteBuf buf) {
					isPressed = buf.readBoolean();
				}
			}

			public static class KeyBindingPressedMessageHandler implements IMessageHandler<KeyBindingPressedMessage, IMessage> {

				@Override
				public IMessage onMessage(KeyBindingPressedMessage message, MessageContext context) {
					// The change runs inside a lambda handed to func_152344_a rather than directly
					// in onMessage, and the sending player is looked up again inside that lambda.
					context.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
						EntityPlayerMP entity = context.getServerHandler().field_147369_b;
						// Messages from non-spectators change nothing and send no packet.
						if (entity.func_175149_v()) {
							
							if (message.isPressed) {
								float spectatorSpeed = entity.field_71075_bZ.func_75093_a();
								double motionY = -spectatorSpeed * 2.5;
								entity.field_70181_x = motionY;
							} else if (entity.field_70181_x < 0.0) {
								entity.field_70181_x = 0.0;
							}

							// The velocity packet goes out even when nothing changed, for example
							// on a release while the player is already rising.
							entity.field_71135_a.func_147359_a(new SPacketEntityVelocity(entity));
						}
					});
					return null;
				}
			}
		}
