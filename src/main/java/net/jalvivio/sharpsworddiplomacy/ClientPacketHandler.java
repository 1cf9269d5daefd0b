package net.jalvivio.sharpsworddiplomacy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;

/**
 * Client-only packet-handling logic. Kept in its own class so its
 * {@code net.minecraft.client.*} references are only loaded on the physical
 * client; the packet class merely calls this from its consumer.
 */
public class ClientPacketHandler {

    private ClientPacketHandler() {}

    /**
     * Runs on the client thread from the sync packet's consumer. An update is dropped when no
     * level is loaded, or when the id no longer names a villager there.
     */
    public static void handleGossipSync(int villagerEntityId, int totalReputation) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        Entity entity = level.m_6815_(villagerEntityId);
        if (!(entity instanceof Villager)) return; // cheap stale-id / wrong-entity guard
        VillagerHappinessHUD.updateHUD(villagerEntityId, totalReputation);
    }
}
