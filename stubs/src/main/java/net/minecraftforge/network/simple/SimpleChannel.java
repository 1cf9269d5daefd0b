// Stand-in for Forge 47: a channel of messages, a loopback between the integrated server and client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    /**
     * The direction is ignored, unlike Forge, which drops a message that arrives going the wrong
     * way.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    /** From the client's player to the server, handled there at the start of its next tick. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().f_91074_.server;
        FriendlyByteBuf buf = encode(message);
        // Loops back to the integrated server's own executor instead of sending over the
        // connection as Forge does.
        sender.m_20194_().execute(() -> receive(buf, sender));
    }

    /** To a player's client, handled there at the start of its next tick; dropped when no client shows that player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        // Only the local client is reached, and only when its player is the target; Forge sends to
        // any connected player.
        if (client == null || client.f_91074_ == null || client.f_91074_.server != target.target()) return;
        FriendlyByteBuf buf = encode(message);
        client.execute(() -> receive(buf, null));
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf().writeInt(registered.id());
        registered.encoder().accept(message, buf);
        return buf;
    }

    private void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        deliver(byId.get(buf.readInt()), buf, new NetworkEvent.Context(sender));
    }

    private static <M> void deliver(Message<M> registered, FriendlyByteBuf buf, NetworkEvent.Context context) {
        registered.consumer().accept(registered.decoder().apply(buf), () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(id, encoder, decoder, consumer);
            byType.put(type, message);
            byId.put(id, message);
        }
    }
}
