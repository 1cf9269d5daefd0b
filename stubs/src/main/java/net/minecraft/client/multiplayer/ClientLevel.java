// Stand-in for Minecraft 1.20.1 (SRG names): the client's level; in the integrated game it sees the server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shown) {
        super(true, shown.entities);
    }
}
