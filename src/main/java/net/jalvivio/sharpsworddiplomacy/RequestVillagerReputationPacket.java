/*
 * A client asks the server for its reputation with one villager, identified by entity id, and the
 * server answers only that player with a VillagerGossipSyncPacket. The id travels as a single int:
 * encode writes it and the buffer constructor reads it back. handle queues the lookup on the
 * server thread, grants the Speak Softly advancement, gets the total from
 * VillagerDiscountHandler.reputationOf and sends the reply.
 */
package net.jalvivio.sharpsworddiplomacy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestVillagerReputationPacket {
    private final int villagerId;

    public RequestVillagerReputationPacket(int villagerId) {
        this.villagerId = villagerId;
    }

    public RequestVillagerReputationPacket(FriendlyByteBuf buf) {
        this.villagerId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(villagerId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) {
                // The id is looked up in the sender's current level, so an id that is stale or
                // from another dimension finds nothing and no reply is sent.
                Entity entity = sender.m_9236_().m_6815_(villagerId);
                if (entity instanceof Villager villager) {
                    // Granted on every request that resolves to a villager, so the first look at
                    // any villager earns the advancement.
                    SSDAdvancements.grant(sender, SSDAdvancements.SPEAK_SOFTLY);
                    int totalRep = VillagerDiscountHandler.reputationOf(villager, sender);
                    SSDPacketHandler.INSTANCE.send(
                            PacketDistributor.PLAYER.with(() -> sender),
                            new VillagerGossipSyncPacket(villager.m_19879_(), totalRep)
                    );
                }
            }
        });
        // Marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
        return true;
    }
}
