/*
 * Checks that loading the mod in the integrated game wires up its interact listener, HUD overlay,
 * config file and stat registrations. It posts an entity-interact event straight on the Forge bus,
 * rewrites the generated TOML and reloads it, and counts the stat registry.
 */
package net.jalvivio.sharpsworddiplomacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

class LoadingTest {

    @Test
    void modLoadsItsListenersConfigAndStats() throws Exception {
        TestGame.fresh();
        var player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        // EVENT_BUS.post returns true when a listener cancelled the event, here a sword click on a
        // villager.
        assertTrue(MinecraftForge.EVENT_BUS.post(
                new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, villager)));
        assertTrue(TestGame.GAME.overlays.containsKey(new ResourceLocation(SharpSwordDiplomacy.MOD_ID, "villager_happiness")));

        String written = Files.readString(TestGame.configFile());
        assertTrue(written.contains("intimidateCooldownTicks = 100"), written);
        // The edited value must come back through reloadConfigs, which shows the file is read back
        // and not only written.
        Files.writeString(TestGame.configFile(), written.replace("intimidateCooldownTicks = 100", "intimidateCooldownTicks = 42"));
        ModLoader.reloadConfigs();
        assertEquals(42, SSDConfig.INTIMIDATE_COOLDOWN_TICKS.get());

        assertEquals(5, Registry.of(Registries.f_256887_).entries.size());
        assertTrue(Registry.of(Registries.f_256887_).entries.containsKey(SSDStats.GIFTS_RECEIVED));
        // Restores the defaults, because the config file lives in the shared game directory and
        // would otherwise carry 42 into later tests.
        TestGame.fresh();
    }
}
