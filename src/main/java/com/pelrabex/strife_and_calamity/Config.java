/*
 * Declares the mod's Forge config entries on one shared builder and caches their current values in
 * plain static fields for the rest of the code to read. When a ModConfigEvent arrives, onLoad
 * copies every value into its matching field and turns the disabled-ability strings into a set of
 * ResourceLocations. Until the first load, the cached fields hold Java defaults (null, 0, false),
 * except disabledDifficultyAbilities, which starts empty.
 */
package com.pelrabex.strife_and_calamity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * The annotation registers the static onLoad handler on the mod event bus, which is where
 * ModConfigEvent is posted, rather than on the Forge game bus.
 */
@Mod.EventBusSubscriber(modid = "strife_and_calamity", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Every define call below adds to this one builder in declaration order, which also fixes the
     * order of keys in the config file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The validator accepts any String, so malformed IDs are stored as written and an empty list
     * is allowed.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SPECIAL_TARGETS =
            BUILDER.comment("特殊目标：战乱刷怪笼会专门派遣怪物进行寻找、攻击和消灭的目标。支持实体ID、标签（#前缀）或命名空间。")
                    .defineListAllowEmpty("specialTargets", List.of("minecraft:player"), obj -> obj instanceof String);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_TARGETS =
            BUILDER.comment("额外目标：刷怪笼在发现时进行主动攻击的目标。支持实体ID、标签（#前缀）或命名空间。")
                    .defineListAllowEmpty("extraTargets", List.of("minecraft:villager", "minecraft:iron_golem"), obj -> obj instanceof String);

    public static final ForgeConfigSpec.IntValue SPAWN_RANGE_X =
            BUILDER.comment("刷新范围 X 轴最大距离（绝对值），刷怪笼会在世界生成和复活时在 [-X, X] 范围内随机选取位置。")
                    .defineInRange("spawnRangeX", 1000, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue SPAWN_RANGE_Y =
            BUILDER.comment("刷新范围 Y 轴最大距离（绝对值），刷怪笼会在世界生成和复活时在 [-Y, Y] 范围内随机选取位置。")
                    .defineInRange("spawnRangeY", 30, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue SPAWN_RANGE_Z =
            BUILDER.comment("刷新范围 Z 轴最大距离（绝对值），刷怪笼会在世界生成和复活时在 [-Z, Z] 范围内随机选取位置。")
                    .defineInRange("spawnRangeZ", 1000, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue INFLUENCE_RADIUS =
            BUILDER.comment("战乱刷怪笼影响区域半径（格），在此范围内生成的怪物有可能获得“笼中困兽”效果。")
                    .defineInRange("influenceRadius", 10000, 1, Integer.MAX_VALUE);

    /**
     * The lower bound is -1, not 0, so that -1 remains a legal value; any other negative number
     * falls outside the range.
     */
    public static final ForgeConfigSpec.IntValue RESPAWN_COUNT =
            BUILDER.comment("战乱刷怪笼复活次数，-1 表示无限，不会减少。")
                    .defineInRange("respawnCount", 3, -1, Integer.MAX_VALUE);

    /**
     * The range starts at 0, so a multiplier of 0 is accepted; with the product formula the
     * comment gives, a base of 20 times 0.5 yields 10.
     */
    public static final ForgeConfigSpec.DoubleValue HEALTH_MULTIPLIER =
            BUILDER.comment("笼中野兽效果提供的基础血量倍率，默认为 1.0（无加成）。最终血量 = 基础血量 * 该值。")
                    .defineInRange("healthMultiplier", 1.0, 0, Double.MAX_VALUE);

    public static final ForgeConfigSpec.DoubleValue ATTACK_MULTIPLIER =
            BUILDER.comment("笼中野兽效果提供的基础攻击倍率，默认为 1.0（无加成）。最终攻击 = 基础攻击 * 该值。")
                    .defineInRange("attackMultiplier", 1.0, 0, Double.MAX_VALUE);

    public static final ForgeConfigSpec.BooleanValue GENERATE_WARFARE_SPAWNER =
            BUILDER.comment("是否在创建世界出生点时自动生成一个战乱刷怪笼。若为 false，则不会在首次生成世界时创建该刷怪笼。")
                    .define("generateWarfareSpawner", true);

    public static final ForgeConfigSpec.IntValue DIFFICULTY_ABILITY_UNLOCK_INTERVAL =
            BUILDER.comment("难度能力解锁的间隔时间。默认为1200 秒。")
                    .defineInRange("difficultyAbilityUnlockInterval", 1200, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue PROGRESS_INCREASE_INTERVAL =
            BUILDER.comment("难度进度增加的间隔，每过此间隔增加1点难度进度。")
                    .defineInRange("progressIncreaseInterval", 10, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue RESOURCE_POINT_INCREASE_INTERVAL =
            BUILDER.comment("资源点增加的间隔，每过此间隔增加1点资源点。")
                    .defineInRange("resourcePointIncreaseInterval", 10, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue SPECIAL_TARGET_FADE_TIME =
            BUILDER.comment(
                    "特殊目标从记录到自动删除所需的模糊度累积时间（秒），每秒增加1，默认12000秒（游戏内10天）。"
            )
                    .defineInRange("specialTargetFadeTime", 12000, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_DIFFICULTY_ABILITIES =
            BUILDER.comment(
                    "禁用的难度能力 ID 列表（ResourceLocation 字符串，例如 \"strife_and_calamity:subnet_mask_protocol\"）。",
                    "被禁用的能力无法被解锁，也不会出现在可解锁列表中。",
                    "格式不合法（无法解析为 ResourceLocation）的条目会被忽略。"
            )
            .defineListAllowEmpty("disabledDifficultyAbilities", List.of(), obj -> obj instanceof String);

    /**
     * This must stay after every define call, because the built spec only holds entries added to
     * BUILDER before this point.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These cached copies are only filled in by onLoad; reading them earlier gives null or zero.
     */
    public static List<? extends String> specialTargets;
    public static List<? extends String> extraTargets;

    public static int spawnRangeX;
    public static int spawnRangeY;
    public static int spawnRangeZ;
    public static int influenceRadius;
    public static int respawnCount;
    public static double healthMultiplier;
    public static double attackMultiplier;
    public static boolean generateWarfareSpawner;
    public static int difficultyAbilityUnlockInterval;
    public static int progressIncreaseInterval;
    public static int resourcePointIncreaseInterval;
    public static int specialTargetFadeTime;
    /**
     * This starts as an empty set, unlike the other cached fields, so lookups before the first
     * load see nothing disabled instead of null.
     */
    public static Set<ResourceLocation> disabledDifficultyAbilities = Set.of();

    /**
     * This runs for every ModConfigEvent, including reloads, and overwrites all cached fields each
     * time; it does not check which config the event belongs to.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        specialTargets = SPECIAL_TARGETS.get();
        extraTargets = EXTRA_TARGETS.get();

        spawnRangeX = SPAWN_RANGE_X.get();
        spawnRangeY = SPAWN_RANGE_Y.get();
        spawnRangeZ = SPAWN_RANGE_Z.get();

        influenceRadius = INFLUENCE_RADIUS.get();
        respawnCount = RESPAWN_COUNT.get();
        healthMultiplier = HEALTH_MULTIPLIER.get();
        attackMultiplier = ATTACK_MULTIPLIER.get();
        generateWarfareSpawner = GENERATE_WARFARE_SPAWNER.get();
        difficultyAbilityUnlockInterval = DIFFICULTY_ABILITY_UNLOCK_INTERVAL.get();
        progressIncreaseInterval = PROGRESS_INCREASE_INTERVAL.get();
        resourcePointIncreaseInterval = RESOURCE_POINT_INCREASE_INTERVAL.get();
        specialTargetFadeTime = SPECIAL_TARGET_FADE_TIME.get();
        // Entries are gathered into a fresh local set and only assigned to the field once
        // complete, so readers see either the old set or the full new one.
        Set<ResourceLocation> disabled = new HashSet<>();
        for (String raw : DISABLED_DIFFICULTY_ABILITIES.get()) {
            // Null, empty and whitespace-only entries are skipped; for example "  " is blank and
            // never parsed.
            if (raw == null || raw.isBlank()) continue;
            // Entries are trimmed before parsing, so " strife_and_calamity:x " is treated as
            // strife_and_calamity:x; when m_135820_ returns null, the entry is dropped.
            ResourceLocation loc = ResourceLocation.m_135820_(raw.trim());
            if (loc != null) disabled.add(loc);
        }
        // Set.copyOf yields an unmodifiable set, so callers cannot change the disabled list; the
        // same ID listed twice has already collapsed into one entry in the HashSet.
        disabledDifficultyAbilities = Set.copyOf(disabled);
    }
}
