/*
 * Answers client reputation requests. A REQUEST_REPUTATION packet carries one int id; the server
 * resolves it in the player's world and, only when it is a class_1646, grants SPEAK_SOFTLY and
 * replies on GOSSIP_SYNC with that entity's id and reputation toward the player.
 */
package net.jalvivio.sharpsworddiplomacy;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class SSDNetworking {

    public static final class_2960 REQUEST_REPUTATION =
            new class_2960("sharp_sword_diplomacy", "request_reputation");

    public static final class_2960 GOSSIP_SYNC =
            new class_2960("sharp_sword_diplomacy", "gossip_sync");

    private SSDNetworking() {}

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(
                REQUEST_REPUTATION,
                (server, player, handler, buf, responseSender) -> {
                    // Read inside the callback, before scheduling, because the buffer is only
                    // valid while it runs.
                    int villagerId = buf.readInt();
                    // Lookup and grant run on the server thread; unresolved or other-typed ids get
                    // no reply.
                    server.execute(() -> {
                        class_1297 entity = player.method_37908().method_8469(villagerId);
                        if (!(entity instanceof class_1646 villager)) return;
                        SSDAdvancements.grant(player, SSDAdvancements.SPEAK_SOFTLY);
                        sendGossipSync(player, villager.method_5628(), VillagerDiscountHandler.reputationOf(villager, player));
                    });
                }
        );
    }

    public static void sendGossipSync(class_3222 player, int villagerId, int reputation) {
        // Layout is two ints, id then reputation, which the client reads in that order.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(villagerId);
        buf.writeInt(reputation);
        ServerPlayNetworking.send(player, GOSSIP_SYNC, buf);
    }
}
