// Stand-in for Forge 47: a received message's context.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for a message to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** The consumer already runs on the receiving side's main thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
