/*
 * A harmful MobEffect that, on a ServerLevel, records the current dimension id in the
 * DifficultyProgress extra data, then deals level-scaled damage and raises the m_20094_ value. It
 * also registers listed entities as special targets and emits particles. The extra-data step runs
 * before the damage and is shared world state, so every affected entity adds to the same visited
 * list.
 */
package com.pelrabex.strife_and_calamity.effect.debuff;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.utils.EntityListHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class FireOfTheBurningCage extends MobEffect {
    public FireOfTheBurningCage() {
        super(MobEffectCategory.HARMFUL, 0x3DCDD1
    );
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel){
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            CompoundTag extraData = progress.getExtraData();
            // The id string is compared against StringTag entries, so it must match exactly the
            // form that is stored.
            String currentDim = serverLevel.m_46472_().m_135782_().toString();
            // 8 = string tag type
            ListTag persistentList = extraData.m_128437_("persistent_dimensions", 8);
            ListTag visitedList = extraData.m_128437_("visited_dimensions", 8);
            // An id already in either list is skipped. Each dimension is therefore added once, and
            // a dimension in persistent_dimensions never enters visited_dimensions.
            if (!visitedList.contains(StringTag.m_129297_(currentDim)) && !(persistentList.contains(StringTag.m_129297_(currentDim)))){
                visitedList.add(StringTag.m_129297_(currentDim));
                // Putting the list back under its key and passing the compound to setExtraData
                // keeps the write from depending on whether the read returned a live or a fresh
                // list.
                extraData.m_128365_("visited_dimensions", visitedList);
                progress.setExtraData(extraData);
            }
            amplifier += 1;
            // Damage is stored level times healthMultiplier, so base level 1 (stored 2) with a
            // multiplier of 1.5 deals 3.0.
            entity.m_6469_(serverLevel.m_269111_().m_269387_(), (float) (amplifier * Config.healthMultiplier));
            // This adds 20 per stored level on top of the current value: +20 at level 0 and +60 at
            // level 2.
            entity.m_7311_(entity.m_20094_() + amplifier * 20);
            if (EntityListHelper.isEntityInList(entity, Config.specialTargets)){
                // This is called on every accepted duration tick while a listed entity keeps the
                // effect, not just once.
                progress.addSpecialTargetUUID(entity.m_20148_().toString());
            }
            // Each of the three passes picks one point and spawns two particle types there, giving
            // six particles per call in matched pairs.
            for (int i = 0; i < 3; i++) {
                double x = entity.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5D);
                double y = entity.m_20186_() + serverLevel.f_46441_.m_188500_();
                double z = entity.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5D);
                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
            }
        }


    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // 周期性触发效果
        // Runs once per second of remaining duration.
        return duration % 20 == 0;
    }
}
