package net.jalvivio.sharpsworddiplomacy;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Good reputation lowers trade prices: whenever a merchant menu opens, each
 * price-bearing offer gets a special price lowered in proportion to the
 * player's reputation with the villager they are trading with.
 */
@Mod.EventBusSubscriber(modid = "sharp_sword_diplomacy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SSDTradeDiscounts {

    /** Radius around the player searched for the villager they are trading with. */
    private static final double TRADER_SEARCH_RADIUS = 8.0;

    private SSDTradeDiscounts() {}

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Only merchant menus opened by a server-side player are handled. Any other container or
        // side returns untouched.
        if (!(event.getContainer() instanceof MerchantMenu menu)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        int maxPercent = SSDConfig.MAX_DISCOUNT_PERCENT.get();
        // 0 is the config minimum and means pure vanilla pricing, with no villager search at all.
        if (maxPercent <= 0) return;

        Villager villager = findTrader(player);
        if (villager == null) return;
        // Discounts only for villagers with a positive reputation.
        int reputation = VillagerDiscountHandler.reputationOf(villager, player);
        if (reputation <= 0) return;

        // The floor of 1 guards the division. Reputation above fullRep gives the same full
        // discount as fullRep itself.
        int fullRep = Math.max(1, SSDConfig.DISCOUNT_FULL_REP.get());
        int effectiveRep = Math.min(reputation, fullRep);
        for (MerchantOffer offer : menu.m_40075_()) {
            applyDiscount(offer, effectiveRep, fullRep, maxPercent);
        }
    }

    /**
     * Recompute the base price as vanilla does (item count plus demand bump)
     * and lower the offer's special price diff toward the discounted target.
     */
    private static void applyDiscount(MerchantOffer offer, int effectiveRep, int fullRep, int maxPercent) {
        ItemStack base = offer.m_45352_();
        if (base.m_41619_()) return;
        int count = base.m_41613_();
        // Never negative. Example: 10 emeralds, demand 4, multiplier 0.05 gives a floor of 2, so
        // the base price is 12.
        int demandBump = Math.max(0, Mth.m_14143_(count * offer.m_45375_() * offer.m_45378_()));
        int basePrice = count + demandBump;
        // A price of 1 cannot drop, because the target is floored at 1.
        if (basePrice <= 1) return;

        // The long math avoids int overflow. Integer division floors the amount taken off, so
        // prices round up. Example: base 12, rep 30 of 60, 30% gives 10800 / 6000 = 1, so the
        // target is 11.
        long off = (long) basePrice * effectiveRep * maxPercent / (fullRep * 100L);
        int target = (int) Math.max(1L, basePrice - off);
        int desiredDiff = target - basePrice;

        // Only overwrite when ours is lower than the current special price, so a
        // vanilla discount such as Hero of the Village is never made worse.
        if (desiredDiff < offer.m_45377_()) {
            // Computed from the base price, not the current price. Reopening the menu therefore
            // never stacks the discount.
            offer.m_45359_(desiredDiff);
        }
    }

    /** Locate the villager you are trading with: the nearby villager whose
     *  trading player is you. */
    @Nullable
    private static Villager findTrader(ServerPlayer player) {
        // Returns the first villager within 8 blocks whose trading player is this player. If there
        // is none, no discount is applied.
        for (Villager nearby : player.m_284548_().m_6443_(Villager.class,
                player.m_20191_().m_82400_(TRADER_SEARCH_RADIUS),
                candidate -> candidate.m_7962_() == player)) {
            return nearby;
        }
        return null;
    }
}
