/*
 * Looks up one of the mod's advancements by its short id under the sharp_sword_diplomacy namespace
 * and awards every criterion it declares to a server player. The six string constants are the ids
 * that callers pass to grant.
 */
package net.jalvivio.sharpsworddiplomacy;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Granting helper for the mod's advancements. Granting awards every criterion
 * the advancement declares - what {@code /advancement grant <player> only <id>}
 * does.
 */
public final class SSDAdvancements {

    public static final String SPEAK_SOFTLY = "speak_softly";
    public static final String A_COMPELLING_ARGUMENT = "a_compelling_argument";
    public static final String SILVER_TONGUE = "silver_tongue";
    public static final String DIPLOMATIC_IMMUNITY = "diplomatic_immunity";
    public static final String ACTIONS_HAVE_CONSEQUENCES = "actions_have_consequences";
    public static final String WATER_UNDER_THE_BRIDGE = "water_under_the_bridge";

    private SSDAdvancements() {}

    public static void grant(ServerPlayer player, String id) {
        MinecraftServer server = player.m_20194_();
        // With no server, or when no advancement is loaded for the id, grant returns without doing
        // anything and without reporting an error.
        if (server == null) return;
        Advancement advancement = server.m_129889_()
                .m_136041_(new ResourceLocation("sharp_sword_diplomacy", id));
        if (advancement == null) return;
        // Every declared criterion is awarded, so the advancement completes whatever its criteria
        // are named.
        for (String criterion : advancement.m_138325_().keySet()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }
}
