// Stand-in for Minecraft 1.20.1 (SRG names): a villager: gossip, profession, head shake, offers and trade screen.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class Villager extends LivingEntity {
    private final GossipContainer gossips = new GossipContainer();
    private final VillagerData data;
    public final MerchantOffers offers = new MerchantOffers();
    /** Ticks of the unhappy head shake. */
    public int unhappyCounter;
    public Player tradingPlayer;

    public Villager(VillagerProfession profession) {
        super(0.6F, 1.95F);
        this.data = new VillagerData(profession);
    }

    public GossipContainer m_35517_() {
        return gossips;
    }

    public void m_35319_(int ticks) {
        unhappyCounter = ticks;
    }

    public Player m_7962_() {
        return tradingPlayer;
    }

    public VillagerData m_7141_() {
        return data;
    }

    /** Its own right-click: opens the trade screen over its offers. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;
        tradingPlayer = player;
        serverPlayer.openMenu(new MerchantMenu(offers));
        return InteractionResult.SUCCESS;
    }
}
