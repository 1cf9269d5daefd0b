// Stand-in for Minecraft 1.20.1 (SRG names): a stat type over the values of a registry.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;

public class StatType<T> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(Registry<T> registry) {
        this.registry = registry;
    }

    /** Fails, as the game does, for a value its registry does not hold. */
    public Stat<T> m_12899_(T value, StatFormatter formatter) {
        if (!registry.entries.containsValue(value)) {
            throw new IllegalArgumentException("Value not in the stat type's registry: " + value);
        }
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> m_12902_(T value) {
        return m_12899_(value, StatFormatter.f_12873_);
    }
}
