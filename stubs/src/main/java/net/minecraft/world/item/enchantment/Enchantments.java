// Stand-in for Minecraft 1.20.1 (SRG names): the enchantments the mod reads.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    /** Sharpness. */
    public static final Enchantment f_44977_ = new Enchantment();

    private Enchantments() {}
}
