/*
 * Uses the mod's items on a shared server level with one player far from the origin. It checks use
 * results, stack counts, flags stored in the world's DifficultyProgress, effects on mobs, and tool
 * durability. A LivingAttackEvent listener adds every attack's damage source to HITS. The
 * paradox-key test clears HITS just before its hit and reads it afterwards. The level, the player
 * and the world data persist between tests, so each test sets the game mode and extra data it
 * relies on.
 */
package com.pelrabex.strife_and_calamity.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareEye;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModItemsTest {
    private static final ServerLevel LEVEL = TestHost.start(Dist.DEDICATED_SERVER, null).m_129783_();
    private static final ServerPlayer PLAYER = LEVEL.m_7654_().m_6846_().join("user", LEVEL, 5000, 64, 5000);
    /**
     * This list is static and never reset by the listener itself. Any test that reads it must
     * clear it first.
     */
    private static final List<DamageSource> HITS = new ArrayList<>();

    static {
        MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent event) -> HITS.add(event.getSource()));
    }

    /**
     * A new stack of count items is put in the main hand and used. Its count afterwards shows
     * whether the use consumed one.
     */
    private static InteractionResult use(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        PLAYER.m_21008_(InteractionHand.MAIN_HAND, stack);
        return PLAYER.f_8941_.useItem(LEVEL, stack, InteractionHand.MAIN_HAND);
    }

    /** A caged beast (only those can take the Fallacy Loop). */
    private static Zombie zombie() {
        // The mob is spawned one block from the player so the player's attack reaches it. A
        // duration of -1 keeps it caged.
        Zombie zombie = EntityType.f_20501_.m_20615_(LEVEL);
        zombie.m_6034_(5001, 64, 5000);
        LEVEL.m_7967_(zombie);
        zombie.m_7292_(new MobEffectInstance(ModEffects.BEAST_IN_THE_CAGE.get(), -1));
        return zombie;
    }

    @Test
    void interferenceResumesBroadcastsOncePerWorld() {
        PLAYER.setGameMode(false, false);
        DifficultyProgress progress = DifficultyProgress.get(LEVEL);
        // Fresh extra data, so an interference flag left by another test cannot turn the first use
        // into a PASS.
        progress.setExtraData(new CompoundTag());
        progress.addUnlockedAbility(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId().toString());

        // A successful use takes the stack from 2 to 1 and plays a sound at pitch 5.
        assertEquals(InteractionResult.SUCCESS, use(ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.get(), 2));
        assertTrue(progress.getExtraData().m_128471_("interference"));
        assertEquals(1, PLAYER.m_21205_().getCount());
        assertTrue(LEVEL.getSounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_11983_ && s.pitch() == 5));

        // Again while the flag is set: passes, the item stays.
        assertEquals(InteractionResult.PASS, use(ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.get(), 2));
        // The PASS leaves the new stack of 2 intact.
        assertEquals(2, PLAYER.m_21205_().getCount());
    }

    @Test
    void interferenceNeedsTheProtocolAndCreativeKeepsIt() {
        DifficultyProgress progress = DifficultyProgress.get(LEVEL);
        progress.setExtraData(new CompoundTag());
        progress.removeUnlockedAbility(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId().toString());
        PLAYER.setGameMode(false, false);
        // Without the protocol the use passes, and the flag is not written at all, not even as
        // false.
        assertEquals(InteractionResult.PASS, use(ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.get(), 1));
        assertFalse(progress.getExtraData().m_128441_("interference"));

        progress.addUnlockedAbility(ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId().toString());
        PLAYER.setGameMode(true, false);
        // In creative mode the use succeeds and the stack of 1 is kept.
        assertEquals(InteractionResult.SUCCESS, use(ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.get(), 1));
        assertEquals(1, PLAYER.m_21205_().getCount());
    }

    @Test
    void paradoxKeyHitLoopsFreezesAndCostsHalfItsDurability() {
        PLAYER.setGameMode(false, false);
        ItemStack key = new ItemStack(ModItem.PARADOX_KEY.get());
        PLAYER.m_21008_(InteractionHand.MAIN_HAND, key);
        Zombie zombie = zombie();
        // HITS is cleared after the zombie is spawned, so only the attack below is recorded.
        HITS.clear();

        PLAYER.m_5706_(zombie);

        DamageSources sources = LEVEL.m_269111_();
        // The first recorded entry is skipped. The five that follow, in this exact order, are the
        // key's extra strikes.
        assertEquals(List.of(sources.m_269549_(), sources.m_269063_(), sources.m_269109_(), sources.m_269548_(), sources.m_269341_()),
                HITS.subList(1, HITS.size()));
        MobEffectInstance loop = zombie.m_21124_(ModEffects.FALLACY_LOOP.get());
        // After one player hit the loop effect's two values read 200 and 0, and the mob's value
        // read by m_146888_ is 2000.
        assertEquals(200, loop.m_19557_());
        assertEquals(0, loop.m_19564_());
        assertEquals(2000, zombie.m_146888_());
        // The sword's own hit costs 1, the key half of its 350.
        assertEquals(1 + 175, key.m_41773_());
        // The second hit reaches 352 of 350: the key breaks.
        PLAYER.m_5706_(zombie());
        assertTrue(key.m_41619_());
    }

    @Test
    void paradoxKeyStacksTheLoopAndDamagesDirectlyForOtherAttackers() {
        Zombie target = zombie();
        Zombie attacker = EntityType.f_20501_.m_20615_(LEVEL);
        ItemStack key = new ItemStack(ModItem.PARADOX_KEY.get());
        // The key starts with 300 damage. The hit below is called directly with a non-player
        // attacker.
        key.m_41721_(300);
        target.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), 300, 1));
        key.m_41720_().m_7579_(key, target, attacker);
        MobEffectInstance loop = target.m_21124_(ModEffects.FALLACY_LOOP.get());
        // With a loop of 300 and 1 already on, the values become 2000 and 4.
        assertEquals(2000, loop.m_19557_());
        assertEquals(4, loop.m_19564_());
        // Damage ends at 476, past the 350 that broke the key in the player test, yet the count
        // stays 1.
        assertEquals(300 + 1 + 175, key.m_41773_());
        assertEquals(1, key.getCount());

        // Traced: a loop of 1900 and 5 becomes 2100 and 6. The m_146888_ value doubles from the
        // first hit's 2000 to 4000.
        target.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), 1900, 5));
        key.m_41720_().m_7579_(key, target, attacker);
        loop = target.m_21124_(ModEffects.FALLACY_LOOP.get());
        assertEquals(2100, loop.m_19557_());
        assertEquals(6, loop.m_19564_());
        assertEquals(4000, target.m_146888_());
    }

    @Test
    void warfareEyeEggSpawnsEveryTime() {
        // The world already has its Warfare Spawner; the eye egg has no such check.
        assertFalse(DifficultyProgress.get(LEVEL).getSpawnerUUID().isEmpty());
        PLAYER.setGameMode(false, false);
        PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.WARFARE_EYE.get(), 2));
        BlockPos ground = new BlockPos(5002, 63, 5002);
        LEVEL.m_46597_(ground, Blocks.STONE.defaultBlockState());
        // Both uses hit the top face of the stone, so each eye appears at the block above. The
        // stack of 2 ends empty.
        PLAYER.f_8941_.useItemOn(ground, Direction.UP, InteractionHand.MAIN_HAND);
        PLAYER.f_8941_.useItemOn(ground, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(2, LEVEL.getAllEntities().stream().filter(e -> e instanceof WarfareEye && e.m_20183_().equals(ground.m_7494_())).count());
        assertTrue(PLAYER.m_21205_().m_41619_());
    }

    @Test
    void tooltipGlintAndNames() {
        List<Component> tooltip = new ArrayList<>();
        ModItem.PARADOX_KEY.get().m_7373_(new ItemStack(ModItem.PARADOX_KEY.get()), LEVEL, tooltip, TooltipFlag.NORMAL);
        assertTrue(tooltip.get(0).getString().startsWith("Each hit strikes five times over"));

        // Each of these four items must glint. The plain spawner shard must not.
        for (var item : List.of(ModItem.DIFFICULTY_DISPLAY, ModItem.ENCHANTED_SPAWNER_SHARD, ModItem.WARFARE_SPAWNER_SPAWN_EGG, ModItem.WARFARE_EYE)) {
            assertTrue(new ItemStack(item.get()).isFoil(), item.getId().toString());
        }
        assertFalse(new ItemStack(ModItem.SPAWNER_SHARD.get()).isFoil());
        // Any registered item whose translation key is in the mod's namespace must resolve to text
        // other than the key itself. A key that translates to itself has no language entry.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            String key = item.m_5524_();
            if (!key.startsWith("item.strife_and_calamity.")) continue;
            assertNotEquals(key, Component.m_237115_(key).getString());
        }
    }
}
