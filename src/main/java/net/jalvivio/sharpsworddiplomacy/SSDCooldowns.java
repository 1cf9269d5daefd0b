package net.jalvivio.sharpsworddiplomacy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Per villager+player cooldown memory: when each player last triggered an
 * action on each villager.
 *
 * <p>Pruning drops entries older than four times the cooldown, which is what
 * bounds the map.
 */
public final class SSDCooldowns {

    /** villagerUUID -> (playerUUID -> gameTime of the last press). */
    private final Map<UUID, Map<UUID, Long>> entries = new HashMap<>();

    /**
     * Pairs never recorded are not cooling down. A window of 0 never cools down, since elapsed
     * time < 0 is never true.
     */
    public boolean isCoolingDown(UUID villager, UUID player, long gameTime, long window) {
        Map<UUID, Long> perVillager = entries.get(villager);
        if (perVillager == null) return false;
        Long last = perVillager.get(player);
        return last != null && gameTime - last < window;
    }

    public void record(UUID villager, UUID player, long gameTime, long window) {
        // Every record first prunes the whole map. The window is floored at 1, so a 0 window keeps
        // entries for 4 ticks; a 100-tick window drops entries older than 400.
        prune(gameTime, Math.max(window, 1L) * 4L);
        entries.computeIfAbsent(villager, k -> new HashMap<>()).put(player, gameTime);
    }

    private void prune(long gameTime, long horizon) {
        Iterator<Map.Entry<UUID, Map<UUID, Long>>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map<UUID, Long> perVillager = it.next().getValue();
            // Only entries strictly older than the horizon are removed. Emptied villager maps are
            // dropped too, so the outer map also shrinks.
            perVillager.values().removeIf(t -> gameTime - t > horizon);
            if (perVillager.isEmpty()) it.remove();
        }
    }
}
