// Stand-in for Minecraft 1.20.1 (SRG names): one player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> progress = new HashMap<>();

    /** Awards one criterion; true when it was not awarded before. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        return advancement.m_138325_().containsKey(criterion)
                && progress.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /** Done when every criterion of the advancement is awarded. */
    public boolean isDone(ResourceLocation id) {
        return progress.entrySet().stream().anyMatch(e -> e.getKey().id().equals(id)
                && e.getValue().containsAll(e.getKey().m_138325_().keySet()));
    }
}
