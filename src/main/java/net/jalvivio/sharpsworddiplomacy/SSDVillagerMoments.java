/*
 * Runs a periodic server-side scan that pairs each player with nearby villagers and may, for each
 * villager, throw a profession-based item, make the villager step back from a sword-holding player
 * with low reputation, or show an eye-contact effect. Each of these is gated by config,
 * reputation, distance and a cooldown keyed on villager and player. onServerTick drives the scan
 * and calls tryGift, tryFlinch and tryHearts, which share the three SSDCooldowns fields and one
 * static Random. Separately, noteFailedIntimidation stores a player's game time so that
 * onLivingDeath can grant an advancement if an IronGolem kills that player within the revenge
 * window.
 */
package net.jalvivio.sharpsworddiplomacy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SharpSwordDiplomacy.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SSDVillagerMoments {

    /**
     * Upper bound on the search box grown around each player; a configured radius above this is
     * clipped, so a gift radius of 12 only ever scans 8 blocks out.
     */
    private static final double MAX_SCAN_RADIUS = 8.0D;
    /**
     * Cosine threshold for isLookingAt: the look direction must lie within about 9.9 degrees (acos
     * 0.985) of the direction to the villager.
     */
    private static final double EYE_CONTACT_DOT = 0.985D;

    /**
     * 600 ticks is 30 seconds at 20 ticks per second; entries older than four windows (2400 ticks)
     * are pruned.
     */
    private static final long GOLEM_REVENGE_WINDOW_TICKS = 600L;

    private static final Random RANDOM = new Random();

    /**
     * Separate trackers let a gift, a flinch and a heart effect each cool down on its own clock;
     * every call passes both the villager and the player UUID.
     */
    private static final SSDCooldowns GIFT_COOLDOWNS = new SSDCooldowns();
    private static final SSDCooldowns FLINCH_COOLDOWNS = new SSDCooldowns();
    private static final SSDCooldowns HEART_COOLDOWNS = new SSDCooldowns();

    /**
     * Player UUID mapped to the game time of that player's latest failed intimidation; entries
     * leave when consumed in onLivingDeath or by pruneFailureMemory.
     */
    private static final Map<UUID, Long> LAST_FAILED_INTIMIDATION = new HashMap<>();

    private SSDVillagerMoments() {
    }

    /**
     * Public so code outside this class can use it as well as tryFlinch. Zero or negative strength
     * does nothing; otherwise strength and the player-minus-villager x and z offsets go to
     * m_147240_, and then f_19864_ is set.
     */
    public static void stepBackFrom(Villager villager, Player player, double strength) {
        if (strength <= 0.0D) return;
        villager.m_147240_(strength,
                player.m_20185_() - villager.m_20185_(),
                player.m_20189_() - villager.m_20189_());
        villager.f_19864_ = true;
    }

    /**
     * Pruning first keeps stale players from piling up, and a repeated failure overwrites the
     * earlier time, so the revenge window restarts.
     */
    public static void noteFailedIntimidation(ServerPlayer player, long gameTime) {
        pruneFailureMemory(gameTime);
        LAST_FAILED_INTIMIDATION.put(player.m_20148_(), gameTime);
    }

    private static void pruneFailureMemory(long now) {
        // At now=5000 an entry from 2500 (age 2500 > 2400) is removed, while one from 3000 (age
        // 2000) stays.
        LAST_FAILED_INTIMIDATION.entrySet().removeIf(e -> now - e.getValue() > GOLEM_REVENGE_WINDOW_TICKS * 4);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof IronGolem)) return;

        // Removing rather than reading means one recorded failure grants at most once, and even a
        // too-old entry is consumed here.
        Long last = LAST_FAILED_INTIMIDATION.remove(player.m_20148_());
        if (last == null) return;
        // Failure at 1000 and death at 1500 gives 500 ≤ 600, which grants; a death at 1700 gives
        // 700 and returns.
        if (player.m_9236_().m_46467_() - last > GOLEM_REVENGE_WINDOW_TICKS) return;

        SSDAdvancements.grant(player, SSDAdvancements.ACTIONS_HAVE_CONSEQUENCES);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts once per tick in the END phase and bails out before any world work when all three
        // features are off.
        if (event.phase != TickEvent.Phase.END) return;
        final boolean giftsOn = SSDConfig.GIFTS_ENABLED.get();
        final boolean flinchOn = SSDConfig.FLINCH_ENABLED.get();
        final boolean heartsOn = SSDConfig.HEARTS_ON_EYE_CONTACT.get();
        if (!giftsOn && !flinchOn && !heartsOn) return;

        MinecraftServer server = event.getServer();
        // Clamped to at least 1 so a zero or negative setting cannot divide by zero; with 20 the
        // scan runs only when m_129921_ is a multiple of 20.
        int interval = Math.max(1, SSDConfig.SCAN_INTERVAL_TICKS.get());
        if (server.m_129921_() % interval != 0) return;

        // A disabled feature gets radius 0 so it cannot widen the scan box.
        double giftRadius = giftsOn ? SSDConfig.GIFT_RADIUS.get() : 0.0D;
        double flinchRadius = flinchOn ? SSDConfig.FLINCH_RADIUS.get() : 0.0D;
        double heartRadius = heartsOn ? SSDConfig.HEARTS_RADIUS.get() : 0.0D;

        // Gift 6, flinch 4, hearts 10 gives min(8, 10) = 8; each feature still checks its own
        // squared radius below.
        double scanRadius = Math.min(MAX_SCAN_RADIUS,
                Math.max(giftRadius, Math.max(flinchRadius, heartRadius)));
        if (scanRadius <= 0.0D) return;

        for (ServerLevel level : server.m_129785_()) {
            List<ServerPlayer> players = level.m_6907_();
            if (players.isEmpty()) continue;

            long now = level.m_46467_();

            for (ServerPlayer player : players) {
                if (player.m_5833_() || player.m_21224_()) continue;

                // The box corners reach past scanRadius, which is why every feature re-checks
                // distance.
                List<Villager> nearby = level.m_45976_(
                        Villager.class, player.m_20191_().m_82400_(scanRadius));
                if (nearby.isEmpty()) continue;

                // Computed once per player because it doesn't depend on the villager; only the
                // flinch path needs it.
                boolean holdingSword = player.m_21205_().m_41720_() instanceof SwordItem;

                for (Villager villager : nearby) {
                    if (villager.m_213877_() || villager.m_5803_()) continue;
                    double distanceSqr = villager.m_20280_(player);
                    int reputation = VillagerDiscountHandler.reputationOf(villager, player);
                    // Evaluated on every scan for each nearby villager at 100 or more, so grant is
                    // called again on later scans.
                    if (reputation >= 100) {
                        SSDAdvancements.grant(player, SSDAdvancements.SILVER_TONGUE);
                    }
                    // The three checks are independent, so one villager can trigger several
                    // effects in the same scan when thresholds and radii overlap.
                    if (giftsOn && reputation >= SSDConfig.GIFT_MIN_REP.get() && distanceSqr <= giftRadius * giftRadius) {
                        tryGift(level, villager, player, now);
                    }
                    if (flinchOn && holdingSword && reputation <= SSDConfig.FLINCH_REP.get() && distanceSqr <= flinchRadius * flinchRadius) {
                        tryFlinch(level, villager, player, now);
                    }
                    if (heartsOn && reputation >= SSDConfig.HEARTS_MIN_REP.get() && distanceSqr <= heartRadius * heartRadius) {
                        tryHearts(level, villager, player, now);
                    }
                }
            }
        }
    }

    /**
     * The cooldown is recorded only after the GIFT_CHANCE roll succeeds, so a failed roll lets the
     * villager try again on the next scan; with chance 0.25, each scan has a 25% chance until one
     * hits.
     */
    private static void tryGift(ServerLevel level, Villager villager, ServerPlayer player, long now) {
        long cooldown = SSDConfig.GIFT_COOLDOWN_TICKS.get();
        if (GIFT_COOLDOWNS.isCoolingDown(villager.m_20148_(), player.m_20148_(), now, cooldown)) return;

        if (RANDOM.nextDouble() >= SSDConfig.GIFT_CHANCE.get()) return;

        GIFT_COOLDOWNS.record(villager.m_20148_(), player.m_20148_(), now, cooldown);

        ItemStack gift = giftFor(villager);
        // Aims from just below the villager's m_20188_ height to just below the player's,
        // normalised to speed 0.22, then adds 0.18 upward. With equal heights and the player 3
        // blocks east, the velocity is about (0.22, 0.173, 0).
        Vec3 from = new Vec3(villager.m_20185_(), villager.m_20188_() - 0.2D, villager.m_20189_());
        Vec3 toward = new Vec3(player.m_20185_(), player.m_20188_() - 0.3D, player.m_20189_()).m_82546_(from)
                .m_82541_().m_82490_(0.22D);

        ItemEntity thrown = new ItemEntity(level, from.f_82479_, from.f_82480_, from.f_82481_, gift,
                toward.f_82479_, toward.f_82480_ + 0.18D, toward.f_82481_);
        thrown.m_32010_(10);
        level.m_7967_(thrown);

        level.m_7605_(villager, (byte) 14);
        villager.m_5496_(SoundEvents.f_12508_, 1.0F, 1.0F);

        SSDStats.award(player, SSDStats.GIFTS_RECEIVED);
        SSDAdvancements.grant(player, SSDAdvancements.DIPLOMATIC_IMMUNITY);
    }

    /**
     * Compares the profession from m_7141_ and m_35571_ by identity against fixed cases; any
     * profession not listed falls through to the same item as the f_35596_ case.
     */
    private static ItemStack giftFor(Villager villager) {
        var profession = villager.m_7141_().m_35571_();
        if (profession == VillagerProfession.f_35590_) return new ItemStack(Items.f_42406_);
        if (profession == VillagerProfession.f_35591_) return new ItemStack(Items.f_42530_);
        if (profession == VillagerProfession.f_35597_) return new ItemStack(Items.f_41870_);
        if (profession == VillagerProfession.f_35592_) return new ItemStack(Items.f_42412_, 4);
        if (profession == VillagerProfession.f_35594_) return new ItemStack(Items.f_42516_, 3);
        if (profession == VillagerProfession.f_35588_) return new ItemStack(Items.f_42676_);
        if (profession == VillagerProfession.f_35589_) return new ItemStack(Items.f_42451_, 2);
        if (profession == VillagerProfession.f_35586_) return new ItemStack(Items.f_42749_, 3);
        if (profession == VillagerProfession.f_35599_) return new ItemStack(Items.f_42413_, 2);
        if (profession == VillagerProfession.f_35598_) return new ItemStack(Items.f_42484_);
        if (profession == VillagerProfession.f_35587_) return new ItemStack(Items.f_42486_);
        if (profession == VillagerProfession.f_35593_) return new ItemStack(Items.f_42454_);
        if (profession == VillagerProfession.f_35595_) return new ItemStack(Items.f_42460_);
        if (profession == VillagerProfession.f_35596_) return new ItemStack(Items.f_41940_);
        if (profession == VillagerProfession.f_35585_) return new ItemStack(Items.f_42404_);
        return new ItemStack(Items.f_41940_);
    }

    /**
     * No random roll here; the cooldown is recorded only once m_142582_ passes, so a failed check
     * retries on the next scan. Strength is BODY_LANGUAGE_STRENGTH times 0.6, so 0.5 becomes 0.3,
     * and zero makes stepBackFrom do nothing even though the cooldown is still recorded.
     */
    private static void tryFlinch(ServerLevel level, Villager villager, ServerPlayer player, long now) {
        long cooldown = SSDConfig.FLINCH_COOLDOWN_TICKS.get();
        if (FLINCH_COOLDOWNS.isCoolingDown(villager.m_20148_(), player.m_20148_(), now, cooldown)) return;
        if (!villager.m_142582_(player)) return;

        FLINCH_COOLDOWNS.record(villager.m_20148_(), player.m_20148_(), now, cooldown);
        level.m_7605_(villager, (byte) 13);
        stepBackFrom(villager, player, SSDConfig.BODY_LANGUAGE_STRENGTH.get() * 0.6D);
    }

    /**
     * Needs both isLookingAt and m_142582_ from the player toward the villager; the cooldown is
     * recorded only when both pass.
     */
    private static void tryHearts(ServerLevel level, Villager villager, ServerPlayer player, long now) {
        long cooldown = SSDConfig.HEARTS_COOLDOWN_TICKS.get();
        if (HEART_COOLDOWNS.isCoolingDown(villager.m_20148_(), player.m_20148_(), now, cooldown)) return;

        if (!isLookingAt(player, villager)) return;
        if (!player.m_142582_(villager)) return;

        HEART_COOLDOWNS.record(villager.m_20148_(), player.m_20148_(), now, cooldown);

        if (SSDConfig.SWORD_PARTICLES_INSTEAD_OF_HEARTS.get()) {
            spawnSwordParticles(level, villager, player);
        } else {
            level.m_7605_(villager, (byte) 12);
        }
    }

    /**
     * Tries the m_21205_ stack, then the m_21206_ stack, then a fixed f_42383_ stack, so a player
     * with no sword still produces particles.
     */
    private static void spawnSwordParticles(ServerLevel level, Villager villager, ServerPlayer player) {
        ItemStack sword = player.m_21205_();
        if (!(sword.m_41720_() instanceof SwordItem)) {
            sword = player.m_21206_();
        }
        if (!(sword.m_41720_() instanceof SwordItem)) {
            sword = new ItemStack(Items.f_42383_);
        }

        ItemParticleOption option = new ItemParticleOption(ParticleTypes.f_123752_, sword.m_255036_(1));
        // Five particles centred one block above the villager's mid-height, spread a quarter of
        // its width and height per axis, at speed 0.06; for a 2-tall villager standing at y=64 the
        // centre is y=66.
        level.m_8767_(option,
                villager.m_20185_(),
                villager.m_20186_() + villager.m_20206_() * 0.5D + 1.0D,
                villager.m_20189_(),
                5,
                villager.m_20205_() * 0.25D,
                villager.m_20206_() * 0.25D,
                villager.m_20205_() * 0.25D,
                0.06D);
    }

    /**
     * A villager 5 blocks ahead and 0.5 to the side gives a cosine of about 0.995, which passes; 1
     * block to the side gives about 0.981, which fails.
     */
    private static boolean isLookingAt(ServerPlayer player, Villager villager) {
        Vec3 toVillager = new Vec3(villager.m_20185_(), villager.m_20188_(), villager.m_20189_())
                .m_82546_(player.m_146892_());
        if (toVillager.m_82556_() < 1.0E-4D) return true; // eyes at practically the same point
        // Both vectors are normalised so the dot product is the cosine of the angle between them.
        double dot = player.m_20252_(1.0F).m_82541_().m_82526_(toVillager.m_82541_());
        return dot > EYE_CONTACT_DOT;
    }
}
