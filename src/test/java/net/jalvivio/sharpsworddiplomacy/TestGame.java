/*
 * Holds one integrated game, started in a temporary directory, that every test class shares, plus
 * helpers that spawn players and villagers and read back reputation, stats, advancements and chat
 * keys. Tests call fresh before each case so entities, entity events, particles and edited config
 * from an earlier case do not carry over.
 */
package net.jalvivio.sharpsworddiplomacy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/** The integrated game the tests share: the mod's buses and channel are static, so it starts once. */
final class TestGame {
    static final Path DIR;
    static final Minecraft GAME;

    static {
        try {
            // A new temporary directory per JVM means the config file is generated anew on each
            // run.
            DIR = Files.createTempDirectory("ssd-game");
            GAME = Minecraft.start(DIR);
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so the failure is wrapped and
            // every test using this class fails to load it.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {}

    static Path configFile() {
        return DIR.resolve("config/sharp_sword_diplomacy-common.toml");
    }

    /** An empty overworld and the default config. */
    static void fresh() throws Exception {
        GAME.overworld.entities.clear();
        GAME.overworld.entityEvents.clear();
        GAME.overworld.particles.clear();
        // Deleting the file before the reload makes the config fall back to its defaults, which
        // LoadingTest then finds written out again.
        Files.deleteIfExists(configFile());
        ModLoader.reloadConfigs();
    }

    static ServerPlayer player(Item held) {
        ServerPlayer player = GAME.join(0, 64, 0);
        if (held != null) player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        return player;
    }

    /** A farmer two blocks east of the origin, with the given MINOR_POSITIVE gossip (weight 1) about the player. */
    static Villager villager(ServerPlayer player, int reputation) {
        Villager villager = GAME.overworld.add(new Villager(VillagerProfession.f_35590_), 2, 64, 0);
        // Because each of these gossip counts as 1, the reputation argument is the standing read
        // back, negatives such as -40 included.
        villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MINOR_POSITIVE, reputation);
        return villager;
    }

    static int reputation(Villager villager, ServerPlayer player) {
        // Reads through the mod's own reputationOf, so tests see the same value the mod acts on.
        return VillagerDiscountHandler.reputationOf(villager, player);
    }

    static boolean done(ServerPlayer player, String advancement) {
        return player.m_8960_().isDone(new ResourceLocation(SharpSwordDiplomacy.MOD_ID, advancement));
    }

    static int stat(ServerPlayer player, ResourceLocation stat) {
        // A stat that was never awarded reads as 0 instead of failing.
        return player.stats.getOrDefault(Stats.f_12988_.m_12902_(stat), 0);
    }

    static List<String> messages(ServerPlayer player) {
        // Only the translation keys are compared, not any message arguments.
        return player.messages.stream().map(Component::key).toList();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) GAME.tick();
    }
}
