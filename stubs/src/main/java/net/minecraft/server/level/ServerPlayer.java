// Stand-in for Minecraft 1.20.1 (SRG names): a player on the server, its advancements and open screen.
package net.minecraft.server.level;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public AbstractContainerMenu containerMenu;

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /** Opens a screen and posts PlayerContainerEvent.Open. */
    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }
}
