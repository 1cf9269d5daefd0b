/*
 * Exercises the mod's periodic villager scan, run every tick with a gift chance of 1.0, so one
 * tick can show its effect: gifts from liked villagers, flinches from hated ones near a sword,
 * eye-contact particles or hearts, and the golem-kill advancement after a failed intimidation.
 * Effects are read from the overworld's entity list, entity events and particles, which
 * TestGame.fresh clears between tests.
 */
package net.jalvivio.sharpsworddiplomacy;

import static net.jalvivio.sharpsworddiplomacy.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class VillagerMomentsTest {

    @BeforeEach
    void setUp() throws Exception {
        TestGame.fresh();
        SSDConfig.SCAN_INTERVAL_TICKS.set(1);
        SSDConfig.GIFT_CHANCE.set(1.0);
    }

    private static List<ItemEntity> gifts() {
        // Gifts show up as item entities in the overworld.
        return GAME.overworld.entities.stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
    }

    private static boolean event(Villager villager, int id) {
        return GAME.overworld.entityEvents.contains(new Level.EntityEvent(villager, (byte) id));
    }

    @Test
    void likedVillagerThrowsAGiftOfItsTrade() {
        ServerPlayer player = TestGame.player(null);
        TestGame.villager(player, 100);
        // A farmer at standing 100 throws one item of Items.f_42406_, which counts in
        // GIFTS_RECEIVED and awards both advancements.
        TestGame.ticks(1);
        assertEquals(1, gifts().size());
        assertSame(Items.f_42406_, gifts().get(0).stack.m_41720_());
        assertEquals(1, TestGame.stat(player, SSDStats.GIFTS_RECEIVED));
        assertTrue(TestGame.done(player, "diplomatic_immunity"));
        assertTrue(TestGame.done(player, "silver_tongue"));
    }

    @Test
    void giftCooldownIsPerPairAndChanceZeroGivesNone() {
        ServerPlayer first = TestGame.player(null);
        Villager villager = TestGame.villager(first, 100);
        // Two ticks still give one gift, so the same player and villager pair is on cooldown,
        // while a second player at 100 gets a gift of its own on the next tick.
        TestGame.ticks(2);
        assertEquals(1, gifts().size());
        ServerPlayer second = TestGame.player(null);
        villager.m_35517_().m_26191_(second.m_20148_(), GossipType.MINOR_POSITIVE, 100);
        TestGame.ticks(1);
        assertEquals(2, gifts().size());
        // At chance 0 a new villager at standing 100 throws nothing, and the count stays at 2.
        SSDConfig.GIFT_CHANCE.set(0.0);
        TestGame.villager(first, 100);
        TestGame.ticks(1);
        assertEquals(2, gifts().size());
    }

    @Test
    void hatedVillagerFlinchesFromASword() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        // Standing -50 with the player holding a sword at the origin and the villager at x 2,
        // inside the flinch radius.
        Villager villager = TestGame.villager(player, -50);
        TestGame.ticks(1);
        assertTrue(event(villager, 13));
        // Positive x moves the villager away from the player at x 0.
        assertTrue(villager.motion.f_82479_ > 0, "backs away from the player");
    }

    @Test
    void flinchNeedsASwordAndTheRadius() {
        ServerPlayer player = TestGame.player(null);
        Villager villager = TestGame.villager(player, -50);
        TestGame.ticks(1);
        assertFalse(event(villager, 13), "no sword");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // Both stand at y 64 and z 0, so x 6 being outside and x 4 inside puts the flinch radius
        // between 4 and 6 blocks.
        villager.x = 6;
        TestGame.ticks(1);
        assertFalse(event(villager, 13), "outside flinchRadius");
        villager.x = 4;
        TestGame.ticks(1);
        assertTrue(event(villager, 13));
    }

    @Test
    void eyeContactPopsCopiesOfTheSword() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 60);
        player.lookAt(villager);
        TestGame.ticks(1);
        // The first particle is an item particle carrying a copy of the held item; the standing
        // here is 60.
        ItemParticleOption particle = (ItemParticleOption) GAME.overworld.particles.get(0).type();
        assertSame(Items.f_42383_, particle.stack().m_41720_());
    }

    @Test
    void eyeContactShowsHeartsWhenSwordParticlesAreOff() {
        // With sword particles off, eye contact posts entity event 12 instead, and only once the
        // player looks at the villager.
        SSDConfig.SWORD_PARTICLES_INSTEAD_OF_HEARTS.set(false);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 60);
        TestGame.ticks(1);
        assertFalse(event(villager, 12), "not looking yet");
        player.lookAt(villager);
        TestGame.ticks(1);
        assertTrue(event(villager, 12));
    }

    @Test
    void golemKillSoonAfterAFailedIntimidation() {
        SSDConfig.ROLL_DENOMINATOR.set(1);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        player.interactOn(TestGame.villager(player, 0));
        // Six hundred ticks after the failure still counts, and 100 damage from the golem kills
        // the player.
        GAME.overworld.gameTime += 600;
        player.hurt(new DamageSource(GAME.overworld.add(new IronGolem(), 4, 64, 0)), 100);
        assertTrue(TestGame.done(player, "actions_have_consequences"));
    }

    @Test
    void revengeWindowAndAFailureUsedUpByOneDeath() {
        SSDConfig.ROLL_DENOMINATOR.set(1);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        DamageSource golem = new DamageSource(GAME.overworld.add(new IronGolem(), 4, 64, 0));
        player.interactOn(villager);
        // Six hundred and one ticks is one past the window, so this death gives no advancement.
        GAME.overworld.gameTime += 601;
        player.hurt(golem, 100);
        assertFalse(TestGame.done(player, "actions_have_consequences"));

        // Health is restored so the next hurt call can kill again.
        player.health = 20;
        player.interactOn(villager);
        ServerLevel nether = GAME.server.addLevel();
        // The nether's clock is 700 ticks ahead, outside the window, so the death there awards
        // nothing but uses up this failure.
        nether.gameTime = GAME.overworld.gameTime + 700;
        player.level = nether;
        player.hurt(golem, 100);
        player.level = GAME.overworld;
        player.health = 20;
        // Back in the overworld the failure is within 600 ticks by its clock, yet no advancement
        // follows because the nether death already spent it.
        player.hurt(golem, 100);
        assertFalse(TestGame.done(player, "actions_have_consequences"));
    }
}
