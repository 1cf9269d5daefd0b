// The start: the host's part, run against the Minecraft/Forge stand-in in stubs/; not part of the mod's jar.
// It starts the integrated game with the mod loaded, puts a player with an iron sword beside a villager,
// has the player right-click the villager a few times and prints what the player sees.
package example;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Minecraft game = Minecraft.start(Path.of("run"));
        ServerPlayer player = game.join(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        Villager villager = game.overworld.add(new Villager(VillagerProfession.f_35590_), 2, 64, 0);
        player.lookAt(villager);

        for (int click = 1; click <= 4; click++) {
            player.interactOn(villager);
            for (Component message : player.messages) System.out.println("click " + click + ": " + message.getString());
            player.messages.clear();
            System.out.println("  reputation toward the player: "
                    + villager.m_35517_().m_26195_(player.m_20148_(), type -> true));
            // Every other click waits out the 100-tick cooldown.
            for (int tick = 0; tick < (click % 2 == 0 ? 100 : 1); tick++) game.tick();
        }
    }
}
