/*
 * Renders a 320x240 frame after ticking and checks the three blits the overlay draws for the
 * villager under the crosshair: the frame, a fill whose width follows reputation, and a centre
 * mark. The client learns the standing from the server, so tests tick twice: the first tick's
 * crosshair pick leads to a request, and the reply runs as a client task at the start of the next
 * tick.
 */
package net.jalvivio.sharpsworddiplomacy;

import static net.jalvivio.sharpsworddiplomacy.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class VillagerHappinessHUDTest {

    @BeforeEach
    void setUp() throws Exception {
        TestGame.fresh();
    }

    /** The bar drawn on a 320x240 screen: frame, fill, centre mark; empty when none is drawn. */
    private static List<Blit> bar() {
        return GAME.render(320, 240).blits;
    }

    @Test
    void barShowsTheServersReputationForTheVillagerInSight() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, 40);
        player.lookAt(villager);
        TestGame.ticks(2);
        List<Blit> bar = bar();
        // The frame sits at x 109, y 190, 102 wide and 3 tall, with its texture found.
        assertEquals(List.of(109.0F, 190.0F, 102.0F, 3.0F, true),
                List.of(bar.get(0).x(), bar.get(0).y(), bar.get(0).width(), bar.get(0).height(), bar.get(0).textureFound()));
        // The fill starts one pixel inside the frame at x 110; expected widths fit 50 + reputation
        // / 2 rounded down (40 gives 70, -40 gives 30, -1 gives 49, 0 gives 50), and v 14 is the
        // row used from zero up, 26 the one below zero.
        assertEquals(List.of(110.0F, 70.0F, 14.0F), List.of(bar.get(1).x(), bar.get(1).width(), bar.get(1).v()));
        // The centre mark sits at x 160, half of the 320-wide screen.
        assertEquals(List.of(160.0F, 38.0F), List.of(bar.get(2).x(), bar.get(2).v()));
        assertTrue(TestGame.done(player, "speak_softly"));
    }

    @Test
    void barNeedsASwordInEitherHand() {
        ServerPlayer player = TestGame.player(null);
        player.lookAt(TestGame.villager(player, 40));
        TestGame.ticks(2);
        assertTrue(bar().isEmpty());
        // The off hand alone is enough; two ticks are again needed for the request and its reply.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42383_));
        TestGame.ticks(2);
        assertEquals(3, bar().size());
    }

    @Test
    void onlyRepliesForTheVillagerInSightAreDrawn() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager first = TestGame.villager(player, 40);
        Villager second = TestGame.villager(player, -40);
        // Moving the second villager to z -2 separates the two so lookAt can single it out.
        second.z = -2;
        player.lookAt(first);
        TestGame.ticks(2);
        player.lookAt(second);
        // After one tick the pick has moved to the second villager but its reply has not arrived,
        // so nothing is drawn.
        TestGame.ticks(1);
        assertTrue(bar().isEmpty(), "no bar until the new target's reply");
        TestGame.ticks(1);
        assertEquals(30.0F, bar().get(1).width());

        // The hit drops the second villager from -40 to -65, and 50 + (-65) / 2 = 17.5 is drawn as
        // 17.
        player.attack(second);
        TestGame.ticks(1);
        assertEquals(17.0F, bar().get(1).width(), "the hit's sync reaches the bar");
        // A sync about the first villager, no longer in sight, is expected to leave no bar drawn.
        player.attack(first);
        TestGame.ticks(1);
        assertTrue(bar().isEmpty(), "a reply for the old target is not drawn");
    }

    @Test
    void redBelowZeroGreenFromZeroPolledEvery20Ticks() {
        ServerPlayer player = TestGame.player(Items.f_42383_);
        Villager villager = TestGame.villager(player, -1);
        player.lookAt(villager);
        TestGame.ticks(2);
        assertEquals(List.of(49.0F, 26.0F), List.of(bar().get(1).width(), bar().get(1).v()));
        // Raising the standing from -1 to 0 is not seen until the next poll: 19 ticks keep the
        // below-zero row, the 20th shows v 14 at width 50.
        villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MINOR_POSITIVE, 1);
        TestGame.ticks(19);
        assertEquals(26.0F, bar().get(1).v());
        TestGame.ticks(1);
        assertEquals(List.of(50.0F, 14.0F), List.of(bar().get(1).width(), bar().get(1).v()));
    }

    @Test
    void barThicknessScaleStretchesTheHeight() {
        SSDConfig.BAR_THICKNESS_SCALE.set(2.0);
        ServerPlayer player = TestGame.player(Items.f_42383_);
        player.lookAt(TestGame.villager(player, 0));
        TestGame.ticks(2);
        // At thickness scale 2 the frame is 24 tall and the fill sits at y 192 and is 20 tall.
        assertEquals(List.of(24.0F, 192.0F, 20.0F), List.of(bar().get(0).height(), bar().get(1).y(), bar().get(1).height()));
    }
}
