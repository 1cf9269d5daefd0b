// Stand-in for Minecraft 1.20.1 (SRG names): what a villager has heard of each player, by gossip type.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class GossipContainer {
    private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();

    public void m_26191_(UUID target, GossipType type, int value) {
        gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class)).merge(type, value, Integer::sum);
    }

    public void m_148168_(UUID target, GossipType type) {
        Map<GossipType, Integer> values = gossips.get(target);
        if (values != null) values.remove(type);
    }

    /** Reputation: the sum of value times weight over the types the filter accepts. */
    public int m_26195_(UUID target, Predicate<GossipType> filter) {
        return gossips.getOrDefault(target, Map.of()).entrySet().stream()
                .filter(e -> filter.test(e.getKey()))
                .mapToInt(e -> e.getValue() * e.getKey().weight).sum();
    }
}
