// Stand-in for Minecraft 1.20.1 (SRG names): a sword with its tier's attack damage (wood 3 ... netherite 7).
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float damage;

    public SwordItem(float damage) {
        this.damage = damage;
    }

    public float m_43299_() {
        return damage;
    }
}
