/*
 * Exercises the ominous spawner on the shared started server. A spawner holding a projectile
 * counts down, then launches it from its own position toward its target, or removes itself when it
 * cannot. Each scene puts its player and spawner at its own x offset so scenes on this one level
 * stay apart. Results are read from the level's entity list, its recorded sounds and saved tags.
 */
package com.pelrabex.strife_and_calamity.combat;

import static com.pelrabex.strife_and_calamity.combat.Combat.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class OminousSpawnerTest {
    // The world's spawner stands within 1000 blocks of the origin; these scenes are 5000 away.
    private static final ServerLevel level = started.m_129783_();

    @Test
    void firesAtTheTargetsEyesAfterTheCountdown() {
        ServerPlayer player = started.m_6846_().join("steve", level, 5000, 64, 0);
        Arrow arrow = new Arrow(level, player);
        OminousSpawner ominous = OminousSpawner.spawnAt(level, new Vec3(5008, 67, 6), player, arrow, 3);
        assertSame(Items.f_42412_, ominous.getStoredItem().m_41720_());
        // The countdown of 3 reaches 0 after three ticks, yet the arrow is added only on the tick
        // that follows.
        started.tick(3);
        assertEquals(0, ominous.getLaunchTicks());
        assertFalse(level.getAllEntities().contains(arrow));

        started.tick();
        assertTrue(ominous.m_213877_());
        assertTrue(level.getAllEntities().contains(arrow));
        // Launched from the spawner's position, raised by 0.5.
        assertEquals(new Vec3(5008, 67.5, 6), arrow.m_20182_());
        // Expected velocity points from (5008, 67.5, 6) toward the player's x 5000, z 0 and
        // m_20188_ height. Its y is raised by 0.1 per block of horizontal distance: √(8² + 6²) =
        // 10 gives +1.0. The result is then normalized and scaled to speed 1.6.
        Vec3 aim = new Vec3(-8, player.m_20188_() - 67.5 + 10 * 0.1, -6).m_82541_().m_82490_(1.6);
        assertTrue(aim.m_82554_(arrow.m_20184_()) < 1e-6, arrow.m_20184_().toString());
        assertTrue(level.getSounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_11687_ && s.x() == 5008));
    }

    @Test
    void removesItselfWithoutTargetProjectileOrRoom() {
        ServerPlayer player = started.m_6846_().join("alex", level, 5100, 64, 0);
        Zombie zombie = add(EntityType.f_20501_, level, 5100, 64, 3);
        OminousSpawner noTarget = OminousSpawner.spawnAt(level, new Vec3(5100, 68, 0), zombie, new Arrow(level, player), 1);
        OminousSpawner noProjectile = OminousSpawner.spawnAt(level, new Vec3(5102, 68, 0), player, null, 1);
        // The stone block surrounds the point where the third spawner, at 5104.5, 68.2, 0.5, is
        // placed.
        level.setBlock(new BlockPos(5104, 68, 0), Blocks.STONE.defaultBlockState());
        OminousSpawner inStone = OminousSpawner.spawnAt(level, new Vec3(5104.5, 68.2, 0.5), player, new Arrow(level, player), 50);
        // The zombie target is gone before the first tick, so the first spawner has no target when
        // its countdown of 1 ends.
        zombie.m_146870_();

        started.tick();
        // The spawner inside stone is removed on the first tick, long before its countdown of 50
        // runs out.
        assertTrue(inStone.m_213877_());
        started.tick();
        assertTrue(noTarget.m_213877_() && noProjectile.m_213877_());
        // None of the three launched anything.
        assertEquals(0, all(level, Arrow.class).size());
    }

    @Test
    void keepsCountdownTargetAndPotionThroughSaveAndLoad() {
        ServerPlayer player = started.m_6846_().join("sam", level, 5200, 64, 0);
        ThrownPotion potion = new ThrownPotion(level, player);
        potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43584_));
        OminousSpawner ominous = OminousSpawner.spawnAt(level, new Vec3(5200, 70, 5), player, potion, 10);
        // Three of the 10 countdown ticks pass before saving.
        started.tick(3);
        CompoundTag tag = new CompoundTag();
        assertTrue(ominous.m_20223_(tag));
        // The original is removed and ticked out so that only the loaded copy can fire.
        ominous.m_146870_();
        started.tick();

        OminousSpawner loaded = (OminousSpawner) EntityType.loadEntity(tag, level).orElseThrow();
        // 10 − 3 = 7 ticks remain after loading, and the target resolves to the same player
        // object.
        assertEquals(7, loaded.getLaunchTicks());
        assertSame(player, loaded.getTargetEntity());
        level.m_7967_(loaded);
        // Seven ticks to reach 0 and one more to launch, as in the first test.
        started.tick(8);
        ThrownPotion fired = all(level, ThrownPotion.class).get(0);
        assertSame(Potions.f_43584_, PotionUtils.getPotion(fired.m_7846_()));
        // A potion leaves at speed 0.7, not the arrow's 1.6. Its z velocity is negative because
        // the target at z 0 lies on the lower-z side of the spawner at z 5.
        assertEquals(0.7, fired.m_20184_().m_82553_(), 1e-6);
        assertTrue(fired.m_20184_().f_82481_ < 0);
    }
}
