// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import standin.Host;

/**
 * One process: a message is written with toBytes, read into a new instance with fromBytes and
 * handed to the handler registered for the receiving side.
 */
public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, IMessageHandler<IMessage, IMessage>> clientHandlers = new HashMap<>();
    private final Map<Class<?>, IMessageHandler<IMessage, IMessage>> serverHandlers = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        NetworkRegistry.INSTANCE.newChannel(channelName);
        this.channel = channelName;
    }

    /**
     * The discriminator is ignored, so handlers are found by message class alone. Forge writes the
     * discriminator ahead of each message and looks the handler up by it on receipt.
     */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            Constructor<?> c = handler.getDeclaredConstructor();
            c.setAccessible(true);
            (side == Side.CLIENT ? clientHandlers : serverHandlers).put(type, (IMessageHandler<IMessage, IMessage>) c.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create handler " + handler.getName() + " on channel " + channel, e);
        }
    }

    /** toBytes, then fromBytes into a fresh instance, as a message crossing the wire. */
    public static IMessage copy(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            Constructor<? extends IMessage> c = message.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            IMessage read = c.newInstance();
            read.fromBytes(buf);
            return read;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private IMessageHandler<IMessage, IMessage> handler(Map<Class<?>, IMessageHandler<IMessage, IMessage>> map, IMessage message) {
        IMessageHandler<IMessage, IMessage> h = map.get(message.getClass());
        if (h == null) throw new IllegalStateException("No handler for " + message.getClass().getName() + " on channel " + channel);
        return h;
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessageHandler<IMessage, IMessage> h = handler(clientHandlers, message);
        IMessage read = copy(message);
        // The client handler runs at once, inside this call and on the caller's thread. Forge runs
        // it later on a network thread.
        Host.onClient(player, () -> {
            IMessage reply = h.onMessage(read, new MessageContext(null, Side.CLIENT));
            if (reply != null) sendToServer(reply);
        });
    }

    public void sendToAll(IMessage message) {
        for (EntityPlayerMP p : new ArrayList<>(Host.server().func_184103_al().func_181057_v())) sendTo(message, p);
    }

    /** From the client whose player is current to that player's server side. */
    public void sendToServer(IMessage message) {
        IMessageHandler<IMessage, IMessage> h = handler(serverHandlers, message);
        EntityPlayerMP player = Host.currentServerPlayer();
        if (player == null) throw new IllegalStateException("No client player to send from");
        IMessage read = copy(message);
        // The server handler also runs at once here, not on a network thread as in Forge.
        Host.onServer(() -> {
            IMessage reply = h.onMessage(read, new MessageContext(player.field_71135_a, Side.SERVER));
            if (reply != null) sendTo(reply, player);
        });
    }
}
