/*
 * Loads the mod with a short config file and checks four things: a valid value is applied, an
 * out-of-range one falls back to its default, a field left out keeps its default, and a disabled
 * ability id is kept while blank and malformed ids are dropped. It then shows that the disabled
 * ability cannot be unlocked even with plenty of progress and points.
 */
package com.pelrabex.strife_and_calamity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void fileValuesReachConfigAndBadOnesTakeDefaults() {
        MinecraftServer server = TestHost.start(Dist.DEDICATED_SERVER, """
                progressIncreaseInterval = 2
                respawnCount = -5
                disabledDifficultyAbilities = ["strife_and_calamity:beast_amplification_i", "", "Not A Valid Id"]
                """);

        assertEquals(2, Config.progressIncreaseInterval);
        // The file's -5 is rejected and the default 3 is used instead.
        assertEquals(3, Config.respawnCount);
        assertEquals(1000, Config.spawnRangeX);
        // Only the well-formed id survives; the empty string and the id with spaces are both
        // dropped.
        assertEquals(Set.of(ModDifficultyAbilities.BEAST_AMPLIFICATION_I.getId()), Config.disabledDifficultyAbilities);

        ServerLevel level = server.m_129783_();
        DifficultyProgress progress = DifficultyProgress.get(level);
        // The amounts are large so that neither progress nor cost can be what blocks the unlocks
        // below.
        progress.addProgress(100000);
        progress.addResourcePoints(100000);
        assertFalse(DifficultyAbilityHelper.unlockAbility(level, ModDifficultyAbilities.BEAST_AMPLIFICATION_I.getId()));
        assertFalse(DifficultyAbilityHelper.isAbilityUnlocked(level, ModDifficultyAbilities.BEAST_AMPLIFICATION_I.getId()));
        // A different ability still unlocks, so the refusal above comes from the disabled list.
        assertTrue(DifficultyAbilityHelper.unlockAbility(level, ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId()));
    }
}
