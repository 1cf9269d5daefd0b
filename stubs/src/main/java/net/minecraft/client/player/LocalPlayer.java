// Stand-in for Minecraft 1.20.1 (SRG names): the client's player, holding what its server player holds.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        this.level = level;
        this.server = server;
        this.hands = server.hands;
    }
}
