/*
 * Carries a villager's entity id and a reputation value as two ints, written by encode and read
 * back by the buffer constructor in the same order. On receipt, handle queues work that, only on
 * the client distribution, passes both values to ClientPacketHandler.handleGossipSync.
 */
package net.jalvivio.sharpsworddiplomacy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C carrier for a villager's reputation with the receiving player.
 * Sent to a single player after any rep change involving them.
 */
public class VillagerGossipSyncPacket {

    private final int villagerId;
    private final int reputation;

    public VillagerGossipSyncPacket(int villagerId, int reputation) {
        this.villagerId = villagerId;
        this.reputation = reputation;
    }

    public VillagerGossipSyncPacket(FriendlyByteBuf buf) {
        // Read order must match the write order in encode, id first, then reputation.
        this.villagerId = buf.readInt();
        this.reputation = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(villagerId);
        buf.writeInt(reputation);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleGossipSync(villagerId, reputation)));
        // Marked handled right away, before the queued work runs.
        ctx.get().setPacketHandled(true);
        return true;
    }
}
