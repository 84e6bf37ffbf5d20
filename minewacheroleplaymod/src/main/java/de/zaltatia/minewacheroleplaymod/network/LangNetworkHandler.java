/*
 * Delivers chat text made from a translation key, a colour prefix and parameters. For a player,
 * sendTranslationMessage sends a TranslationMessage on the "langnetwork" channel, and
 * TranslationMessageHandler resolves the key on that client. For any other sender, the text is
 * resolved on the server and handed over directly. preInit must run first: it puts this element on
 * the Forge event bus and registers the message for the client side. Parameters travel as text, so
 * the client receives only their toString forms.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class LangNetworkHandler extends ElementsMinewacheRolePlayMod.ModElement {

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("langnetwork");
    /**
     * Counts up once per registration, so the single message gets discriminator 0. Adding
     * registrations before it would change that number on both sides.
     */
    private static int packetId = 0;

    public LangNetworkHandler(ElementsMinewacheRolePlayMod instance) {
        super(instance, 393);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
        registerPackets();
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onClientConnected(FMLNetworkEvent.ClientConnectedToServerEvent event) {
    }

    private void registerPackets() {
        INSTANCE.registerMessage(TranslationMessageHandler.class, TranslationMessage.class, packetId++, Side.CLIENT);
    }

    public static class TranslationMessage implements IMessage {
        private String key;
        private String color;
        private Object[] params;

        /**
         * Forge creates the message through this empty constructor before filling it with
         * fromBytes.
         */
        public TranslationMessage() {
        }

        public TranslationMessage(String key, String color, Object... params) {
            this.key = key;
            this.color = color;
            this.params = params;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // Each string is read as an int byte count followed by that many UTF-8 bytes, in the
            // order toBytes writes them: key, colour, parameter count, then each parameter. For
            // example, key "a.b" arrives as 3 followed by three bytes.
            int length = buf.readInt();
            this.key = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            length = buf.readInt();
            this.color = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            int paramsLength = buf.readInt();
            // After decoding, every parameter is a String, whatever type it had before sending.
            this.params = new Object[paramsLength];
            for (int i = 0; i < paramsLength; i++) {
                length = buf.readInt();
                this.params[i] = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            }
        }

        @Override
        public void toBytes(ByteBuf buf) {
            // A null key or colour is written with length 0, so it arrives as an empty string
            // rather than null.
            byte[] bytes = key != null ? key.getBytes(StandardCharsets.UTF_8) : new byte[0];
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);

            bytes = color != null ? color.getBytes(StandardCharsets.UTF_8) : new byte[0];
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);

            buf.writeInt(params.length);
            for (Object param : params) {
                // Each parameter is sent as its toString text. A null parameter is sent with
                // length 0 and arrives as an empty string.
                bytes = param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
                buf.writeInt(bytes.length);
                buf.writeBytes(bytes);
            }
        }

        public String getKey() {
            return this.key;
        }

        public String getColor() {
            return this.color;
        }

        public Object[] getParams() {
            return this.params;
        }
    }

    public static class TranslationMessageHandler implements IMessageHandler<TranslationMessage, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(TranslationMessage message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // An empty or null key produces empty text, so only the colour prefix is shown.
                // Otherwise the colour is put in front, for example "§c" plus "Hallo" gives
                // "§cHallo".
                String translatedMessage = message.getKey() != null && !message.getKey().isEmpty() ? new TextComponentTranslation(message.getKey(), message.getParams()).func_150260_c() : "";
                String colorText = message.getColor() != null && !message.getColor().isEmpty() ? message.getColor() : "";
                
                // Nutze TextComponentString statt Translation, da wir bereits übersetzt haben
                ITextComponent textComponent = new TextComponentString(colorText + translatedMessage);
                Minecraft.func_71410_x().field_71439_g.func_145747_a(textComponent);
            });
            // Returning null means no reply packet is sent back.
            return null;
        }
    }

    /**
     * Nutze diese Methode um eine Übersetzte Nachricht mit Farben zu senden
     *
     * @param sender Der Sender (Player oder CommandBlockLogic)
     * @param key    Der Schlüssel für die Übersetzung
     * @param color  Die Farbcodes
     * @param params Zusätzliche Parameter
     */
    public static void sendTranslationMessage(ICommandSender sender, String key, String color, Object... params) {
        // The text is built here even for players, but it is only used in the non-player branch.
        String translatedMessage = new TextComponentTranslation(key, params).func_150260_c();
        String colorText = color != null && !color.isEmpty() ? color : "";
        
        ITextComponent message = new TextComponentString(colorText + translatedMessage);

        // Players get the raw key and parameters, so the text is resolved by their own client.
        // Every other sender gets the text already resolved here.
        if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            INSTANCE.sendTo(new TranslationMessage(key, color, params), player);
        } else {
            sender.func_145747_a(message);
        }
    }
}
