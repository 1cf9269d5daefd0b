/*
 * Handles villager interactions on the Forge event bus. Right-clicking a villager with a diamond
 * clears the player's gossip with that villager. Right-clicking with a sword runs an intimidation
 * roll, and hitting one with a sword adds minor negative gossip. Intimidation is rate-limited per
 * villager and player through the shared COOLDOWNS map. The roll is weighed against the sword's
 * value plus a Sharpness bonus, and a failure adds major negative gossip and can set nearby iron
 * golems on the player. Each path that changes gossip ends by sending the clamped total from
 * reputationOf to that player in a VillagerGossipSyncPacket, and settings are read from SSDConfig
 * on every call.
 */
package net.jalvivio.sharpsworddiplomacy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "sharp_sword_diplomacy", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerDiscountHandler {

    /**
     * One unseeded generator shared by every intimidation roll.
     */
    private static final Random RANDOM = new Random();
    /**
     * Maps villager UUID to a map of player UUID to the game time of that player's last
     * intimidation attempt on that villager. It grows only in recordAttempt, which first calls
     * pruneStale, so old entries are only removed when a new attempt is recorded.
     */
    private static final Map<UUID, Map<UUID, Long>> COOLDOWNS = new HashMap<>();

    /**
     * Diamond → apology, or swords → intimidate.
     */
    @SubscribeEvent
    public static void onPlayerInteractWithEntity(PlayerInteractEvent.EntityInteract event) {
        // Anything other than a diamond or a sword returns before cancelling, so every other item
        // keeps its normal villager interaction.
        if (!(event.getTarget() instanceof Villager villager)) return;
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();

        boolean isDiamond = held.m_41720_() == Items.f_42415_;
        boolean isSword = held.m_41720_() instanceof SwordItem;

        if (!isDiamond && !isSword) return;

        // Cancelling comes before the hand and side checks, so the click is consumed for both
        // hands and on both sides, and the default villager interaction does not run even when no
        // effect follows.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);

        // The event can fire once per hand, and only the main-hand firing acts, so one click runs
        // the effect at most once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (player.m_9236_().f_46443_) return;

        // The ServerPlayer is needed for the sync packet, stats and advancements further down.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (isDiamond) {
            resetVillagerReputation(villager, serverPlayer);
        } else {
            handleIntimidate(serverPlayer, villager);
        }
    }

    @SubscribeEvent
    public static void onPlayerInteractWithEntitySpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getTarget() instanceof Villager)) return;
        ItemStack held = event.getEntity().m_21205_();
        if (held.m_41720_() != Items.f_42415_
                && !(held.m_41720_() instanceof SwordItem)) return;
        // Cancels the position-specific interaction for the same items, so it cannot start the
        // villager's own interaction either; the effect itself stays in
        // onPlayerInteractWithEntity.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.PASS);
    }

    /**
     * The classic sword swing now carries social weight.
     */
    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof Villager villager)) return;
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!(player.m_21205_().m_41720_() instanceof SwordItem)) return;

        // Passes the attacker's UUID, GossipType.MINOR_NEGATIVE and ATTACK_GOSSIP to m_26191_; the
        // event is not cancelled, so the attack itself still goes ahead.
        villager.m_35517_().m_26191_(
                serverPlayer.m_20148_(),
                GossipType.MINOR_NEGATIVE,
                SSDConfig.ATTACK_GOSSIP.get());
        villager.m_9236_().m_7605_(villager, (byte) 13); // angry particles
        villager.m_5496_(SoundEvents.f_12506_, 1.0F, 1.0F);
        syncVillagerGossip(villager, serverPlayer);
    }

    /**
     * Steps run in a fixed order: cooldown check, record the attempt, count it, then roll. A
     * refused click returns before recordAttempt, so clicking during a cooldown does not extend
     * it, while success and failure both start a new one.
     */
    private static void handleIntimidate(ServerPlayer player, Villager villager) {
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof SwordItem swordItem)) return;

        Level level = villager.m_9236_();
        long now = level.m_46467_();
        int cooldown = SSDConfig.INTIMIDATE_COOLDOWN_TICKS.get();
        // With a cooldown of 100 and a last attempt at game time 1000, clicks up to 1099 are
        // refused and one at 1100 goes through.
        if (isOnCooldown(villager.m_20148_(), player.m_20148_(), now, cooldown)) {
            player.m_5661_(
                    Component.m_237115_("message.sharp_sword_diplomacy.cooldown"), true);
            return;
        }
        recordAttempt(villager.m_20148_(), player.m_20148_(), now);
        SSDStats.award(player, SSDStats.INTIMIDATION_ATTEMPTS);

        int denominator = SSDConfig.ROLL_DENOMINATOR.get();
        float effectiveDamage = effectiveDamage(swordItem, held, denominator);
        // The roll is uniform over 0..denominator-1 and succeeds when below effectiveDamage. With
        // denominator 20 and damage 7.0, rolls 0..6 succeed, which is 7 in 20. A crit needs roll
        // 0, so it is a 1-in-denominator chance whenever damage is above 0. Damage of 0 or less
        // never succeeds.
        int roll = RANDOM.nextInt(denominator);
        boolean success = roll < effectiveDamage;
        // A crit also needs CRIT_ENABLED; with it off, roll 0 gives an ordinary success.
        boolean crit = success && roll == 0 && SSDConfig.CRIT_ENABLED.get();

        if (success) {
            level.m_7605_(villager, (byte) 14);
            playSuccessSounds(villager, crit);
            if (crit) {
                spawnCritFlourish(villager);
            }

            // Body language: the villager steps back, giving you space.
            if (SSDConfig.BODY_LANGUAGE.get()) {
                SSDVillagerMoments.stepBackFrom(villager, player, SSDConfig.BODY_LANGUAGE_STRENGTH.get());
            }

            // Read before the gain, already clamped to -100..100 by reputationOf.
            int current = reputationOf(villager, player);
            // The gain is trimmed so that one success stops at MAX_INTIMIDATION_REP.
            if (current < SSDConfig.MAX_INTIMIDATION_REP.get()) {
                int gossip = SSDConfig.SUCCESS_GOSSIP.get();
                if (crit) {
                    gossip *= SSDConfig.CRIT_MULTIPLIER.get();
                }
                // Example: MAX_INTIMIDATION_REP 50, current 45, SUCCESS_GOSSIP 10 and a crit with
                // multiplier 3 give 30, trimmed to 50 - 45 = 5.
                gossip = Math.min(gossip, SSDConfig.MAX_INTIMIDATION_REP.get() - current);
                villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MINOR_POSITIVE, gossip);
                player.m_5661_(Component.m_237115_(crit
                        ? "message.sharp_sword_diplomacy.intimidate_critical"
                        : "message.sharp_sword_diplomacy.intimidate_success"), true);
            } else {
                // At or above the cap, no gossip is added, but the success is still counted and
                // the advancements below are still granted.
                player.m_5661_(
                        Component.m_237115_("message.sharp_sword_diplomacy.rep_capped"), true);
            }
            SSDStats.award(player, SSDStats.INTIMIDATION_SUCCESSES);
            SSDAdvancements.grant(player, SSDAdvancements.SPEAK_SOFTLY);
            SSDAdvancements.grant(player, SSDAdvancements.A_COMPELLING_ARGUMENT);
            // Checked after the gain, so the success that reaches 100 grants it at once.
            checkSilverTongue(villager, player);
        } else {
            level.m_7605_(villager, (byte) 13);
            playFailSounds(villager);

            // Body language: head shake before locking in the grudge.
            if (SSDConfig.BODY_LANGUAGE.get()) {
                villager.m_35319_(40);
            }

            // The failure gossip is added every time, with no cap like the success branch.
            villager.m_35517_().m_26191_(player.m_20148_(), GossipType.MAJOR_NEGATIVE,
                    SSDConfig.FAIL_GOSSIP.get());
            player.m_5661_(
                    Component.m_237115_("message.sharp_sword_diplomacy.intimidate_fail"), true);
            angerNearbyGolems(villager, player);
            SSDStats.award(player, SSDStats.INTIMIDATION_FAILURES);
            SSDVillagerMoments.noteFailedIntimidation(player, now);
        }

        // Runs for success and failure alike, so the client sees the post-roll value.
        syncVillagerGossip(villager, player);
    }

    /**
     * Adds Sharpness level times SHARPNESS_BONUS_PER_LEVEL to the value from m_43299_; a per-level
     * setting of 0 or less turns the bonus off. Example: base 6, Sharpness III and 0.5 per level
     * give 7.5, and with denominator 20 the cap is 19, so 7.5 stands and rolls 0..7 succeed, 8 in
     * 20.
     */
    private static float effectiveDamage(SwordItem sword, ItemStack stack, int denominator) {
        float effective = sword.m_43299_();
        double perLevel = SSDConfig.SHARPNESS_BONUS_PER_LEVEL.get();
        if (perLevel > 0) {
            int sharpness = stack.getEnchantmentLevel(Enchantments.f_44977_);
            if (sharpness > 0) {
                effective += (float) (sharpness * perLevel);
            }
        }
        // Capped so a roll can always fail.
        return Math.min(effective, denominator - 1);
    }

    private static void checkSilverTongue(Villager villager, ServerPlayer player) {
        // 100 is the top of reputationOf's clamp, so only a maxed reputation grants this.
        if (reputationOf(villager, player) >= 100) {
            SSDAdvancements.grant(player, SSDAdvancements.SILVER_TONGUE);
        }
    }

    private static void spawnCritFlourish(Villager villager) {
        // Without a ServerLevel no particles are sent.
        if (!(villager.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Particle burst around the villager on a critical success.
        serverLevel.m_8767_(ParticleTypes.f_123797_,
                villager.m_20185_(), villager.m_20186_() + villager.m_20206_() * 0.65, villager.m_20189_(),
                12, 0.35, 0.35, 0.35, 0.06);
    }

    private static void playSuccessSounds(Villager villager, boolean crit) {
        // Main sound, higher pitch on a crit.
        villager.m_5496_(SoundEvents.f_12508_, 1.0F, crit ? 1.25F : 1.1F);
        // With extra layers off, only the main sound plays.
        if (!SSDConfig.EXTRA_SOUND_LAYERS.get()) return;
        if (crit) {
            villager.m_5496_(SoundEvents.f_144243_, 0.45F, 1.4F);
        } else {
            // Quiet layer under the main sound.
            villager.m_5496_(SoundEvents.f_12208_.m_203334_(), 0.25F, 0.7F);
        }
    }

    private static void playFailSounds(Villager villager) {
        villager.m_5496_(SoundEvents.f_12506_, 1.0F, 1.0F);
        if (!SSDConfig.EXTRA_SOUND_LAYERS.get()) return;
        villager.m_5496_(SoundEvents.f_11678_, 0.4F, 0.7F);
    }

    private static void resetVillagerReputation(Villager villager, ServerPlayer player) {
        UUID playerId = player.m_20148_();
        // Taken before the clearing loop, since afterwards it would no longer show the old grudge.
        int before = reputationOf(villager, player);
        for (GossipType type : GossipType.values()) {
            villager.m_35517_().m_148168_(playerId, type);
        }
        villager.m_35517_().m_26191_(playerId, GossipType.MINOR_POSITIVE, 0);

        // This method is only reached when isDiamond was true, so the stack touched here is the
        // diamond.
        if (!player.m_150110_().f_35937_) {
            player.m_21205_().m_41774_(1);
        }
        villager.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
        villager.m_9236_().m_7605_(villager, (byte) 14);
        player.m_5661_(
                Component.m_237115_("message.sharp_sword_diplomacy.apology_accepted"), true);
        SSDStats.award(player, SSDStats.APOLOGIES_MADE);
        // Clamped values run from -100 to 100, so this holds for -100..-80: -85 grants the
        // advancement and -79 does not.
        if (before <= -80) {
            SSDAdvancements.grant(player, SSDAdvancements.WATER_UNDER_THE_BRIDGE);
        }
        syncVillagerGossip(villager, player);
    }

    private static void angerNearbyGolems(Villager villager, ServerPlayer player) {
        // With GOLEMS_DEFEND off, a failed intimidation has no golem effect.
        if (!SSDConfig.GOLEMS_DEFEND.get()) return;
        double radius = SSDConfig.GOLEM_ANGER_RADIUS.get();
        // Every iron golem inside the villager's bounding box grown by radius on each side is
        // handed the player's UUID and the player through the three calls below.
        for (IronGolem golem : villager.m_9236_().m_45976_(IronGolem.class,
                villager.m_20191_().m_82400_(radius))) {
            golem.m_6925_(player.m_20148_());
            golem.m_6825_();
            golem.m_6710_(player);
        }
    }

    private static void syncVillagerGossip(Villager villager, ServerPlayer player) {
        // Sent only to this player, carrying the id from m_19879_ and the clamped total; the HUD
        // matches that id against the villager it is aimed at.
        SSDPacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new VillagerGossipSyncPacket(villager.m_19879_(), reputationOf(villager, player)));
    }

    /**
     * Adds the m_26195_ value for each GossipType with the player's UUID, then clamps: a raw total
     * of 130 becomes 100 and -140 becomes -100.
     */
    public static int reputationOf(Villager villager, Player player) {
        int total = 0;
        for (GossipType type : GossipType.values()) {
            total += villager.m_35517_().m_26195_(player.m_20148_(), type::equals);
        }
        return Math.max(-100, Math.min(100, total));
    }

    private static boolean isOnCooldown(UUID villagerId, UUID playerId, long now, int cooldownTicks) {
        Map<UUID, Long> perPlayer = COOLDOWNS.get(villagerId);
        if (perPlayer == null) return false;
        Long last = perPlayer.get(playerId);
        // No entry for the villager or player means no cooldown, and a cooldown of 0 or less never
        // blocks.
        return last != null && now - last < cooldownTicks;
    }

    private static void recordAttempt(UUID villagerId, UUID playerId, long now) {
        // Pruning runs before the insert, so the new entry is never removed in the same call; a
        // repeat attempt overwrites the player's old time.
        pruneStale(now);
        COOLDOWNS.computeIfAbsent(villagerId, k -> new HashMap<>()).put(playerId, now);
    }

    private static void pruneStale(long now) {
        // Four times the cooldown, at least 4 ticks, worked out as a long: a cooldown of 100 drops
        // entries older than 400 ticks.
        long horizon = Math.max(SSDConfig.INTIMIDATE_COOLDOWN_TICKS.get(), 1) * 4L;
        Iterator<Map.Entry<UUID, Map<UUID, Long>>> villagerIt = COOLDOWNS.entrySet().iterator();
        while (villagerIt.hasNext()) {
            Map<UUID, Long> perPlayer = villagerIt.next().getValue();
            perPlayer.values().removeIf(t -> now - t > horizon);
            // Villagers with no players left are removed so the outer map does not keep empty
            // maps.
            if (perPlayer.isEmpty()) {
                villagerIt.remove();
            }
        }
    }
}
