/*
 * Reads the first offer's price off the trade screen for a given reputation and game discount,
 * checking that the mod's discount applies once per villager and never raises a price the game has
 * already lowered further.
 */
package net.jalvivio.sharpsworddiplomacy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

class TradeDiscountTest {

    @BeforeEach
    void setUp() throws Exception {
        TestGame.fresh();
    }

    /** Opens the trade screen of a villager whose one offer costs 10 plus a demand bump of 2, and reads its price. */
    private static int price(int reputation, int gameDiscount, int reopenings) {
        ServerPlayer player = TestGame.player(null);
        Villager villager = TestGame.villager(player, reputation);
        villager.offers.add(new MerchantOffer(new ItemStack(Items.f_42415_, 10), 4, 0.05F, gameDiscount));
        // Extra clicks reopen the screen; the price must not drop again on each reopening.
        for (int i = 0; i <= reopenings; i++) player.interactOn(villager);
        return ((MerchantMenu) player.containerMenu).m_40075_().get(0).price();
    }

    @Test
    void goodStandingLowersThePriceOnce() {
        // Worked numbers: base 10 plus bump 2 gives 12 with no standing; standing 30 gives 11,
        // standing 100 gives 9, and two reopenings still give 11.
        assertEquals(11, price(30, 0, 0));
        assertEquals(11, price(30, 0, 2));
        assertEquals(9, price(100, 0, 0));
    }

    @Test
    void noDiscountWithoutStandingOrPercentNorWorseThanTheGames() {
        assertEquals(12, price(0, 0, 0));
        // A game discount of -5 gives 10 + 2 - 5 = 7, which is kept; with MAX_DISCOUNT_PERCENT at
        // 0 even standing 60 leaves 12.
        assertEquals(7, price(30, -5, 0));
        SSDConfig.MAX_DISCOUNT_PERCENT.set(0);
        assertEquals(12, price(60, 0, 0));
    }
}
