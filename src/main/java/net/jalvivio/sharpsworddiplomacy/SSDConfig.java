/*
 * Declares every tunable number of the mod as a Forge config spec in five sections: intimidation,
 * feedback, delights, trading and hud. The static block defines all values on one builder, opening
 * a section with push before each group and closing it with pop after, then builds SPEC last. Each
 * defineInRange fixes a default and an inclusive range, and the public fields are the handles that
 * other code reads with get(), as SSDTradeDiscounts does for the two trading values.
 */
package net.jalvivio.sharpsworddiplomacy;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every balance number the mod uses lives here.
 */
public class SSDConfig {

    /**
     * The finished spec, assigned only at the end of the static block after every value below has
     * been defined.
     */
    public static final ForgeConfigSpec SPEC;

    // ---- Intimidation ----
    public static final ForgeConfigSpec.IntValue INTIMIDATE_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue SUCCESS_GOSSIP;
    public static final ForgeConfigSpec.IntValue MAX_INTIMIDATION_REP;
    public static final ForgeConfigSpec.IntValue FAIL_GOSSIP;
    public static final ForgeConfigSpec.IntValue ATTACK_GOSSIP;
    public static final ForgeConfigSpec.BooleanValue GOLEMS_DEFEND;
    public static final ForgeConfigSpec.DoubleValue GOLEM_ANGER_RADIUS;
    public static final ForgeConfigSpec.IntValue ROLL_DENOMINATOR;
    // Sharpness is purely ADDITIVE (effective damage = swordDamage + per-level * level);
    // set 0 to disable the additive nudge.
    public static final ForgeConfigSpec.DoubleValue SHARPNESS_BONUS_PER_LEVEL;
    public static final ForgeConfigSpec.BooleanValue CRIT_ENABLED;
    public static final ForgeConfigSpec.IntValue CRIT_MULTIPLIER;

    // ---- Feedback (body language, sound layers) ----
    public static final ForgeConfigSpec.BooleanValue BODY_LANGUAGE;
    public static final ForgeConfigSpec.DoubleValue BODY_LANGUAGE_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue EXTRA_SOUND_LAYERS;
    public static final ForgeConfigSpec.BooleanValue HEARTS_ON_EYE_CONTACT;
    public static final ForgeConfigSpec.BooleanValue SWORD_PARTICLES_INSTEAD_OF_HEARTS;
    public static final ForgeConfigSpec.IntValue HEARTS_MIN_REP;
    public static final ForgeConfigSpec.IntValue HEARTS_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue HEARTS_RADIUS;

    // ---- Rare delights (gifts, flinches) - one scan, skipped entirely when off ----
    public static final ForgeConfigSpec.IntValue SCAN_INTERVAL_TICKS;
    public static final ForgeConfigSpec.BooleanValue GIFTS_ENABLED;
    public static final ForgeConfigSpec.IntValue GIFT_MIN_REP;
    public static final ForgeConfigSpec.IntValue GIFT_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue GIFT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue GIFT_RADIUS;
    public static final ForgeConfigSpec.BooleanValue FLINCH_ENABLED;
    public static final ForgeConfigSpec.IntValue FLINCH_REP;
    public static final ForgeConfigSpec.DoubleValue FLINCH_RADIUS;
    public static final ForgeConfigSpec.IntValue FLINCH_COOLDOWN_TICKS;

    // ---- Trade discounts ----
    public static final ForgeConfigSpec.IntValue MAX_DISCOUNT_PERCENT;
    public static final ForgeConfigSpec.IntValue DISCOUNT_FULL_REP;

    // ---- HUD ----
    public static final ForgeConfigSpec.DoubleValue BAR_THICKNESS_SCALE;

    static {
        // A single builder carries every section, so each push must be matched by a pop before
        // build.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Sharp Sword Diplomacy - intimidation balance").push("intimidation");
        // 100 ticks is 5 seconds; the upper bound of 720000 ticks is 10 hours.
        INTIMIDATE_COOLDOWN_TICKS = b.comment(
                "Per villager+player cooldown between intimidation attempts, in ticks (20 = 1s).",
                "While on cooldown the villager ignores the attempt (no roll).")
                .defineInRange("intimidateCooldownTicks", 100, 0, 720000);
        // At the default of 10, six plain successes raise a reputation of 0 to the default cap of
        // 60.
        SUCCESS_GOSSIP = b.comment(
                "MINOR_POSITIVE gossip added per successful intimidation (weight 1 -> rep +value).")
                .defineInRange("successGossip", 10, 0, 1000);
        // Spans -100 to 100, so the cap can be set anywhere in the reputation range the other
        // thresholds use.
        MAX_INTIMIDATION_REP = b.comment(
                "Total-reputation cap for intimidation. At or above this, success plays feedback but adds no rep.")
                .defineInRange("maxIntimidationRep", 60, -100, 100);
        // At the default of 5 and the stated weight of 5, one failure costs 25 reputation, more
        // than two plain successes earn back.
        FAIL_GOSSIP = b.comment(
                "MAJOR_NEGATIVE gossip added per failed intimidation (weight 5 -> rep -5*value).")
                .defineInRange("failGossip", 5, 0, 1000);
        // At the default of 25, one sword hit undoes two and a half plain successes.
        ATTACK_GOSSIP = b.comment(
                "MINOR_NEGATIVE gossip added per sword attack on a villager (weight 1 -> rep -value).")
                .defineInRange("attackGossip", 25, 0, 1000);
        GOLEMS_DEFEND = b.comment(
                "On a failed intimidation, nearby iron golems target the offending player.")
                .define("golemsDefend", true);
        // Capped at 128 blocks; 0 leaves no golem in range.
        GOLEM_ANGER_RADIUS = b.comment(
                "Radius (blocks) around the villager in which iron golems aggro on a failed intimidation.")
                .defineInRange("golemAngerRadius", 16.0, 0.0, 128.0);
        // The lower bound of 1 keeps the bound passed to nextInt positive, because Random.nextInt
        // throws on 0. At the default of 9, an iron sword (5) succeeds on rolls 0 to 4, a 5/9
        // chance of about 56%.
        ROLL_DENOMINATOR = b.comment(
                "Success roll: random.nextInt(rollDenominator) < swordAttackDamage.",
                "Sword damage: wood 3, stone 4, iron 5, diamond 6, netherite 7.")
                .defineInRange("rollDenominator", 9, 1, 100);
        // Example: a diamond sword (6) with Sharpness III at 0.5 gives 7.5, below the clamp of 8
        // at the default denominator; Sharpness V would give 8.5 and be clamped to 8.
        SHARPNESS_BONUS_PER_LEVEL = b.comment(
                "Sharpness is purely ADDITIVE on top of the sword's base damage:",
                "effective = swordDamage + sharpnessLevel * this, then clamped to rollDenominator-1",
                "so a failure is always possible (max 8/9 = 89% at the defaults).",
                "Only Sharpness counts - Smite / Bane of Arthropods do not. Set 0 to disable.")
                .defineInRange("sharpnessBonusPerLevel", 0.5, 0.0, 100.0);
        CRIT_ENABLED = b.comment(
                "A natural roll of 0 is a critical success: multiplied gossip gain,",
                "an extra particle flourish and a brighter sound.")
                .define("critEnabled", true);
        // A natural 0 comes up once in rollDenominator rolls, 1 in 9 at the default; doubling 10
        // gives 20 reputation, still limited by maxIntimidationRep.
        CRIT_MULTIPLIER = b.comment(
                "Gossip multiplier applied to successGossip on a critical success.",
                "The maxIntimidationRep cap still applies.")
                .defineInRange("critMultiplier", 2, 1, 100);
        b.pop();

        b.comment("Cosmetic feedback - villager body language and sound layers").push("feedback");
        BODY_LANGUAGE = b.comment(
                "Villagers react physically: a step back away from you on a successful",
                "intimidation, and the vanilla unhappy head-shake on a failure.")
                .define("bodyLanguage", true);
        // Ranges from 0, no visible push, to 2.
        BODY_LANGUAGE_STRENGTH = b.comment(
                "Knockback strength of the 'backs away a step' reaction. Purely cosmetic.")
                .defineInRange("bodyLanguageStrength", 0.35, 0.0, 2.0);
        EXTRA_SOUND_LAYERS = b.comment(
                "Layer a quiet extra sound under the v0.1 identity sounds",
                "(low thud on success, bright accent on a crit, dull fumble on a failure).")
                .define("extraSoundLayers", true);
        HEARTS_ON_EYE_CONTACT = b.comment(
                "Villagers you are on good terms with emit heart particles when you look at them.")
                .define("heartsOnEyeContact", true);
        // The default of 60 equals the default maxIntimidationRep, so threats alone can reach the
        // hearts threshold, unlike the gift threshold of 80.
        HEARTS_MIN_REP = b.comment(
                "Minimum total reputation for the eye-contact hearts.")
                .defineInRange("heartsMinRep", 60, -100, 100);
        // 200 ticks is 10 seconds between puffs for the same villager and player.
        HEARTS_COOLDOWN_TICKS = b.comment(
                "Per villager+player cooldown between heart puffs, in ticks (20 = 1s).")
                .defineInRange("heartsCooldownTicks", 200, 0, 720000);
        // The upper bound of 8 matches the scanner's hard cap, so a larger value cannot be
        // entered.
        HEARTS_RADIUS = b.comment(
                "Eye-contact scan radius in blocks (the scanner hard-caps every radius at 8).")
                .defineInRange("heartsRadius", 8.0, 0.0, 8.0);
        SWORD_PARTICLES_INSTEAD_OF_HEARTS = b.comment(
                "The eye-contact moment pops little copies of the sword you are holding",
                "out of the villager instead of hearts. Set false to restore the hearts.")
                .define("swordParticlesInsteadOfHearts", true);
        b.pop();

        b.comment("Rare delights - periodic server scan for gifts and flinches").push("delights");
        // The default of 20 runs the scan once a second; the bound of 12000 is 10 minutes, and the
        // minimum of 1 rules out a zero interval.
        SCAN_INTERVAL_TICKS = b.comment(
                "How often the gift / flinch / eye-contact scan runs, in ticks.",
                "Raise this on a busy server; the scan is skipped entirely when",
                "gifts, flinches and hearts are all disabled.")
                .defineInRange("scanIntervalTicks", 20, 1, 12000);
        GIFTS_ENABLED = b.comment(
                "Well-liked villagers occasionally toss you a profession-flavoured item.")
                .define("giftsEnabled", true);
        GIFT_MIN_REP = b.comment(
                "Minimum total reputation before a villager will give a gift.",
                "Deliberately above maxIntimidationRep: gifts are the honest player's reward.")
                .defineInRange("giftMinRep", 80, -100, 100);
        // The default of 24000 ticks is one game day; the 720000 cap is 30 days.
        GIFT_COOLDOWN_TICKS = b.comment(
                "Per villager+player gift cooldown in ticks (24000 = one game day).")
                .defineInRange("giftCooldownTicks", 24000, 0, 720000);
        // At 0.2, an eligible villager and player wait on average five scans, about 5 seconds at
        // the default 20-tick interval, and then the gift cooldown applies.
        GIFT_CHANCE = b.comment(
                "Chance per eligible scan that a gift is actually given (0-1).")
                .defineInRange("giftChance", 0.2, 0.0, 1.0);
        GIFT_RADIUS = b.comment(
                "Gift scan radius in blocks (the scanner hard-caps every radius at 8).")
                .defineInRange("giftRadius", 8.0, 0.0, 8.0);
        FLINCH_ENABLED = b.comment(
                "Villagers who hate you visibly flinch when you approach holding a sword.",
                "No mechanical effect whatsoever.")
                .define("flinchEnabled", true);
        // Inclusive: at the default, a reputation of exactly -50 already flinches.
        FLINCH_REP = b.comment(
                "Total reputation at or below which a villager flinches.")
                .defineInRange("flinchRep", -50, -100, 100);
        // The default of 4 blocks is half the 8-block cap, so the player must come closer than for
        // hearts or gifts.
        FLINCH_RADIUS = b.comment(
                "Flinch trigger radius in blocks (the scanner hard-caps every radius at 8).")
                .defineInRange("flinchRadius", 4.0, 0.0, 8.0);
        FLINCH_COOLDOWN_TICKS = b.comment(
                "Per villager+player flinch cooldown in ticks (20 = 1s).")
                .defineInRange("flinchCooldownTicks", 200, 0, 720000);
        b.pop();

        b.comment("Trade prices - the percentage discount good reputation buys you").push("trading");
        // SSDTradeDiscounts returns early when this is 0. Example at the defaults (30%, full at
        // 60): a reputation of 30 gives 10*30*30/6000 = 1.5 off a base price of 10, truncated to 1
        // in integer math, so the price becomes 9.
        MAX_DISCOUNT_PERCENT = b.comment(
                "Maximum percentage off a villager's asking price, reached at discountFullRep.",
                "The discount fraction is min(reputation / discountFullRep, 1) * this / 100 and",
                "the displayed price becomes ceil(basePrice * (1 - fraction)), never below 1.",
                "Only ever applied when reputation is POSITIVE, and never worse than the",
                "discount vanilla already gave you. Set 0 to restore pure vanilla pricing.")
                .defineInRange("maxDiscountPercent", 30, 0, 100);
        // The minimum of 1 keeps the divisor fullRep*100 in SSDTradeDiscounts positive, and that
        // code also clamps it with Math.max(1, ...). Reputation above this value counts only as
        // this value.
        DISCOUNT_FULL_REP = b.comment(
                "Total reputation at which maxDiscountPercent is fully reached.",
                "Matches maxIntimidationRep by default, so threats alone can just about max it.")
                .defineInRange("discountFullRep", 60, 1, 100);
        b.pop();

        b.comment("The relationship bar drawn while you look at a villager").push("hud");
        // At the default of 0.25, the 12 px bar is drawn 3 px tall.
        BAR_THICKNESS_SCALE = b.comment(
                "Vertical scale of the relationship bar. The bar is 12px tall at 1.0;",
                "0.25 (the default) makes it a quarter as thick at the same width,",
                "screen position and anchor.")
                .defineInRange("barThicknessScale", 0.25, 0.05, 4.0);
        b.pop();

        // Built only after the last pop, so every section is closed and every value defined above
        // is part of the spec.
        SPEC = b.build();
    }
}
