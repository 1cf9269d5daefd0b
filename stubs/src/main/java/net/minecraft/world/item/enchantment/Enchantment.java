// Stand-in for Minecraft 1.20.1 (SRG names): an enchantment.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
