// Stand-in for Minecraft 1.20.1 (SRG names): a stack of items with its enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(), 0);

    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * getItem here returns the stored item even when the stack is empty, where Minecraft returns
     * air.
     */
    public Item m_41720_() {
        return item;
    }

    /**
     * Checks only the count here; Minecraft also counts a stack of air as empty.
     */
    public boolean m_41619_() {
        return count <= 0;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_255036_(int newCount) {
        ItemStack copy = new ItemStack(item, newCount);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }
}
