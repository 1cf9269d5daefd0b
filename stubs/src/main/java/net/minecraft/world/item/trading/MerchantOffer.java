// Stand-in for Minecraft 1.20.1 (SRG names): one trade and how its price is reckoned.
package net.minecraft.world.item.trading;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCost;
    private final int demand;
    private final float priceMultiplier;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCost, int demand, float priceMultiplier, int specialPriceDiff) {
        this.baseCost = baseCost;
        this.demand = demand;
        this.priceMultiplier = priceMultiplier;
        this.specialPriceDiff = specialPriceDiff;
    }

    public ItemStack m_45352_() {
        return baseCost;
    }

    public int m_45375_() {
        return demand;
    }

    public float m_45378_() {
        return priceMultiplier;
    }

    public int m_45377_() {
        return specialPriceDiff;
    }

    public void m_45359_(int diff) {
        specialPriceDiff = diff;
    }

    /** The price the player is shown: base count plus the demand bump plus the special price diff, 1 to 64. */
    public int price() {
        int count = baseCost.m_41613_();
        int demandBump = Math.max(0, Mth.m_14143_(count * demand * priceMultiplier));
        return Math.max(1, Math.min(64, count + demandBump + specialPriceDiff));
    }
}
