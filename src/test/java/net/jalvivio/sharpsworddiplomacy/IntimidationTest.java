/*
 * Drives the intimidation, apology and sword-hit paths by calling player.interactOn and
 * player.attack on a freshly spawned villager, then checks the chat keys, reputation, stats,
 * advancements and world effects that follow. Each test starts from TestGame.fresh, so a config
 * value set here lasts only until the next test. Rolls are steered through
 * SSDConfig.ROLL_DENOMINATOR: the tests expect a single click to fail at 1, and expect the first
 * non-failing roll to be a critical at 2.
 */
package net.jalvivio.sharpsworddiplomacy;

import static net.jalvivio.sharpsworddiplomacy.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class IntimidationTest {
    private static final String PREFIX = "message.sharp_sword_diplomacy.";

    @BeforeEach
    void setUp() throws Exception {
        TestGame.fresh();
    }

    /** Clicks without a cooldown until the roll succeeds; returns the message shown for it. */
    private static String succeed(ServerPlayer player, Villager villager) {
        // Cooldown and failure gossip are zeroed so the loop can click on every pass without a
        // cooldown reply and without failed rolls pulling the reputation down before the success
        // the caller measures.
        SSDConfig.INTIMIDATE_COOLDOWN_TICKS.set(0);
        SSDConfig.FAIL_GOSSIP.set(0);
        for (int i = 0; i < 200; i++) {
            player.messages.clear();
            player.interactOn(villager);
            // Index 0 is this click's first message only because the list is cleared at the top of
            // each pass.
            String shown = TestGame.messages(player).get(0);
            if (!shown.endsWith("intimidate_fail")) return shown;
        }
        // Reaching this means 200 clicks in a row produced only the failure message.
        throw new AssertionError("no success in 200 rolls");
    }

    @Test
    void failedIntimidationCostsReputationAndShakesTheHead() {
        SSDConfig.ROLL_DENOMINATOR.set(1);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        player.interactOn(villager);
        assertEquals(List.of(PREFIX + "intimidate_fail"), TestGame.messages(player));
        // From a starting reputation of 0, one failed click is expected to leave -25.
        assertEquals(-25, TestGame.reputation(villager, player));
        // The villager's unhappyCounter is expected at 40 after the failure, alongside entity
        // event 13 posted on the overworld.
        assertEquals(40, villager.unhappyCounter);
        assertTrue(GAME.overworld.entityEvents.contains(new Level.EntityEvent(villager, (byte) 13)));
        // The single click counts both as an attempt and as a failure.
        assertEquals(1, TestGame.stat(player, SSDStats.INTIMIDATION_ATTEMPTS));
        assertEquals(1, TestGame.stat(player, SSDStats.INTIMIDATION_FAILURES));
    }

    @Test
    void successfulIntimidationGainsReputationAndAdvancements() {
        SSDConfig.CRIT_ENABLED.set(false);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        assertEquals(PREFIX + "intimidate_success", succeed(player, villager));
        // A plain success from 0 gives +10; crits are off in this test so the gain is not doubled.
        assertEquals(10, TestGame.reputation(villager, player));
        // The player stands at x 0 and the villager at x 2, so positive x motion moves the
        // villager away from the player.
        assertTrue(villager.motion.f_82479_ > 0, "steps back, away from the player");
        assertEquals(1, TestGame.stat(player, SSDStats.INTIMIDATION_SUCCESSES));
        // Both advancements are expected from one success.
        assertTrue(TestGame.done(player, "speak_softly"));
        assertTrue(TestGame.done(player, "a_compelling_argument"));
    }

    @Test
    void apologyWithADiamondClearsTheGrudge() {
        ServerPlayer player = TestGame.player(null);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_, 2));
        Villager villager = TestGame.villager(player, 0);
        // Sixteen MAJOR_NEGATIVE here against 15 in
        // apologyRewardsNeedMinus80AndCreativeKeepsTheDiamond puts the two tests on either side of
        // the apology threshold.
        villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MAJOR_NEGATIVE, 16);
        player.interactOn(villager);
        assertEquals(List.of(PREFIX + "apology_accepted"), TestGame.messages(player));
        // The accepted apology brings the standing back to 0, and one of the two held diamonds is
        // used up.
        assertEquals(0, TestGame.reputation(villager, player));
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(1, TestGame.stat(player, SSDStats.APOLOGIES_MADE));
        assertTrue(TestGame.done(player, "water_under_the_bridge"));
    }

    @Test
    void swordOrDiamondKeepsTheTradeScreenShut() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        // Order matters: a sword click, then a diamond click, then an empty hand; only the empty
        // hand opens the trade menu.
        player.interactOn(villager);
        assertNull(player.containerMenu);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_));
        player.interactOn(villager);
        assertNull(player.containerMenu);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.interactOn(villager);
        assertTrue(player.containerMenu instanceof MerchantMenu);
    }

    @Test
    void swordHitLandsAndAddsTheAttackGossip() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        player.attack(villager);
        // One hit leaves health at 14 and reputation at -25, the same value a failed intimidation
        // gives.
        assertEquals(14.0F, villager.health);
        assertEquals(-25, TestGame.reputation(villager, player));
        assertTrue(GAME.overworld.entityEvents.contains(new Level.EntityEvent(villager, (byte) 13)));
        // Only the last recorded sound is checked, because TestGame.fresh does not clear the sound
        // list.
        assertSame(SoundEvents.f_12506_, GAME.overworld.sounds.get(GAME.overworld.sounds.size() - 1).sound());
    }

    @Test
    void cooldownBlocksWithoutRestarting() {
        SSDConfig.ROLL_DENOMINATOR.set(1);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        // This first click fails and starts the wait; the click 99 ticks later is refused with the
        // cooldown key.
        player.interactOn(villager);
        GAME.overworld.gameTime += 99;
        player.interactOn(villager);
        assertEquals(PREFIX + "cooldown", TestGame.messages(player).get(1));
        // Exactly 100 ticks after the first click the roll happens again, so the refused click at
        // 99 did not restart the wait; attempts stays at 2 because the refused click is not
        // counted.
        GAME.overworld.gameTime += 1;
        player.interactOn(villager);
        assertEquals(PREFIX + "intimidate_fail", TestGame.messages(player).get(2));
        assertEquals(2, TestGame.stat(player, SSDStats.INTIMIDATION_ATTEMPTS));
    }

    @Test
    void capStopsTheGainButNotTheRewards() {
        SSDConfig.CRIT_ENABLED.set(false);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        // Starting at 60, the success reports rep_capped and leaves 60, yet the success stat and
        // a_compelling_argument are still expected.
        Villager villager = TestGame.villager(player, 60);
        assertEquals(PREFIX + "rep_capped", succeed(player, villager));
        assertEquals(60, TestGame.reputation(villager, player));
        assertEquals(1, TestGame.stat(player, SSDStats.INTIMIDATION_SUCCESSES));
        assertTrue(TestGame.done(player, "a_compelling_argument"));
        assertFalse(TestGame.done(player, "silver_tongue"));

        // Forty more minor-positive gossip lifts the standing to 100, after which a further
        // success awards silver_tongue.
        villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MINOR_POSITIVE, 40);
        succeed(player, villager);
        assertTrue(TestGame.done(player, "silver_tongue"));
    }

    @Test
    void criticalSuccessMultipliesTheGainUpToTheCap() {
        // With denominator 2, succeed returns the first non-failing message, which this test
        // expects to be the critical key.
        SSDConfig.ROLL_DENOMINATOR.set(2);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        assertEquals(PREFIX + "intimidate_critical", succeed(player, villager));
        // A critical from 0 gives 20, twice the plain gain of 10 seen in the success test.
        assertEquals(20, TestGame.reputation(villager, player));
        assertSame(ParticleTypes.f_123797_, GAME.overworld.particles.get(0).type());

        // With the cap lowered to 30, a second critical from 20 would add 20 but stops at 30.
        SSDConfig.MAX_INTIMIDATION_REP.set(30);
        assertEquals(PREFIX + "intimidate_critical", succeed(player, villager));
        assertEquals(30, TestGame.reputation(villager, player), "the gain stops at the cap");
    }

    @Test
    void failureTurnsOnlyTheGolemsInsideTheRadius() {
        SSDConfig.ROLL_DENOMINATOR.set(1);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 0);
        // The player is at the origin and the villager at x 2; the golem at x 12 is inside the
        // radius and the one at x 22 is outside it.
        IronGolem near = GAME.overworld.add(new IronGolem(), 12, 64, 0);
        IronGolem far = GAME.overworld.add(new IronGolem(), 22, 64, 0);
        player.interactOn(villager);
        assertSame(player, near.target);
        // The near golem gets both an attack target and the player's UUID as its anger target.
        assertEquals(player.m_20148_(), near.angerTarget);
        assertNull(far.target);
    }

    @Test
    void apologyRewardsNeedMinus80AndCreativeKeepsTheDiamond() {
        ServerPlayer player = TestGame.player(Items.f_42415_);
        // With the f_35937_ ability flag set, the click is expected to leave the held stack at 1.
        player.m_150110_().f_35937_ = true;
        Villager villager = TestGame.villager(player, 0);
        // Fifteen MAJOR_NEGATIVE is one short of the grudge used in
        // apologyWithADiamondClearsTheGrudge, and water_under_the_bridge is not awarded.
        villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MAJOR_NEGATIVE, 15);
        player.interactOn(villager);
        assertFalse(TestGame.done(player, "water_under_the_bridge"));
        assertEquals(1, player.m_21205_().m_41613_());
    }
}
