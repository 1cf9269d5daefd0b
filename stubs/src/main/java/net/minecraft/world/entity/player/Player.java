// Stand-in for Minecraft 1.20.1 (SRG names): a player, its messages and stats, and its right-click and hit.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    /** What the player was shown, oldest first. */
    public final List<Component> messages = new ArrayList<>();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public boolean spectator;

    public Player() {
        super(0.6F, 1.8F);
    }

    @Override
    public double m_20188_() {
        return y + 1.62D;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public void m_6278_(Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /**
     * A right-click on the target, hand by hand as the game handles it: EntityInteractSpecific, then
     * EntityInteract unless that consumed the click, then the target's own interaction unless
     * EntityInteract was cancelled. A result that consumes the click ends it.
     */
    public void interactOn(Entity target) {
        for (InteractionHand hand : InteractionHand.values()) {
            var at = new PlayerInteractEvent.EntityInteractSpecific(this, hand, target);
            InteractionResult result = MinecraftForge.EVENT_BUS.post(at) ? at.getCancellationResult() : InteractionResult.PASS;
            if (!result.consumesAction()) {
                var plain = new PlayerInteractEvent.EntityInteract(this, hand, target);
                result = MinecraftForge.EVENT_BUS.post(plain) ? plain.getCancellationResult() : target.interact(this, hand);
            }
            if (result.consumesAction()) return;
        }
    }

    /** A hit: AttackEntityEvent first; unless cancelled, the main hand's damage lands. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (target instanceof LivingEntity living) {
            living.hurt(new DamageSource(this), m_21205_().m_41720_() instanceof SwordItem sword ? sword.m_43299_() + 1 : 1);
        }
    }
}
