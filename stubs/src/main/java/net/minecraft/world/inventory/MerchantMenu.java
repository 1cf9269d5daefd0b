// Stand-in for Minecraft 1.20.1 (SRG names): the trade screen over a villager's offers.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final MerchantOffers offers;

    public MerchantMenu(MerchantOffers offers) {
        this.offers = offers;
    }

    public MerchantOffers m_40075_() {
        return offers;
    }
}
