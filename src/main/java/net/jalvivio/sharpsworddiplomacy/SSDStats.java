package net.jalvivio.sharpsworddiplomacy;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Custom statistics under the vanilla CUSTOM stats tab. The ids are both
 * registry entries and the stat values - the vanilla CUSTOM pattern.
 */
@Mod.EventBusSubscriber(modid = "sharp_sword_diplomacy", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SSDStats {

    public static final ResourceLocation INTIMIDATION_ATTEMPTS =
            id("intimidation_attempts");
    public static final ResourceLocation INTIMIDATION_SUCCESSES =
            id("intimidation_successes");
    public static final ResourceLocation INTIMIDATION_FAILURES =
            id("intimidation_failures");
    public static final ResourceLocation APOLOGIES_MADE =
            id("apologies_made");
    public static final ResourceLocation GIFTS_RECEIVED =
            id("gifts_received");

    /**
     * Registration and interning both iterate this array. A stat declared above but left out here
     * is never registered or interned.
     */
    private static final ResourceLocation[] ALL = {
            INTIMIDATION_ATTEMPTS, INTIMIDATION_SUCCESSES, INTIMIDATION_FAILURES,
            APOLOGIES_MADE, GIFTS_RECEIVED,
    };

    private SSDStats() {}

    private static ResourceLocation id(String path) {
        return new ResourceLocation("sharp_sword_diplomacy", path);
    }

    /**
     * Runs on the mod bus during registry setup. Each id is registered into the custom-stat
     * registry with itself as the value.
     */
    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        // The callback only runs for the custom-stat registry's event. Events for other registries
        // pass through untouched.
        event.register(Registries.f_256887_, helper -> {
            for (ResourceLocation stat : ALL) {
                helper.register(stat, stat);
            }
        });
    }

    /**
     * Creates each stat under the CUSTOM stat type with the default formatter.
     * Has to run after registration and before the first stat award.
     */
    public static void intern() {
        for (ResourceLocation stat : ALL) {
            Stats.f_12988_.m_12899_(stat, StatFormatter.f_12873_);
        }
    }

    /** Award one count via the vanilla stats manager. */
    public static void award(ServerPlayer player, ResourceLocation stat) {
        // Adds exactly one per call. The stat must already be interned by intern() for this lookup
        // to name it.
        player.m_6278_(Stats.f_12988_.m_12902_(stat), 1);
    }
}
