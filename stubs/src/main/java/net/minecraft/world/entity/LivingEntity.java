// Stand-in for Minecraft 1.20.1 (SRG names): a living entity: hands, health, death, knockback.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    public float health = 20.0F;
    public boolean sleeping;

    public LivingEntity(float width, float height) {
        super(width, height);
    }

    public ItemStack m_21205_() {
        return hands[0];
    }

    public ItemStack m_21206_() {
        return hands[1];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    /** Knockback: pushed horizontally away from the direction (dx, dz), half its old motion kept. */
    public void m_147240_(double strength, double dx, double dz) {
        if (strength <= 0.0D) return;
        Vec3 push = new Vec3(dx, 0.0D, dz).m_82541_().m_82490_(strength);
        motion = new Vec3(motion.f_82479_ / 2 - push.f_82479_, 0.0D, motion.f_82481_ / 2 - push.f_82481_);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public boolean m_5803_() {
        return sleeping;
    }

    public boolean m_142582_(Entity other) {
        return true;
    }

    /** Takes damage; at no health left it dies and LivingDeathEvent is posted. */
    public void hurt(DamageSource source, float amount) {
        if (m_21224_()) return;
        health -= amount;
        if (m_21224_()) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }
}
