/*
 * Creates the mod's single Forge network channel and registers its two messages:
 * VillagerGossipSyncPacket going to the client and RequestVillagerReputationPacket going to the
 * server. init must run before any send; sendToServer is a thin pass-through to the channel.
 */
package net.jalvivio.sharpsworddiplomacy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class SSDPacketHandler {
    /**
     * Both acceptance predicates compare the other side's version with this string, so peers with
     * different values refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sharp_sword_diplomacy", "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void init() {
        // Discriminators are given out in registration order, 0 for the sync and 1 for the
        // request, so both sides must register in the same order.
        int id = 0;
        INSTANCE.messageBuilder(VillagerGossipSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VillagerGossipSyncPacket::encode)
                .decoder(VillagerGossipSyncPacket::new)
                .consumerMainThread(VillagerGossipSyncPacket::handle)
                .add();

        INSTANCE.messageBuilder(RequestVillagerReputationPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RequestVillagerReputationPacket::encode)
                .decoder(RequestVillagerReputationPacket::new)
                .consumerMainThread(RequestVillagerReputationPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
