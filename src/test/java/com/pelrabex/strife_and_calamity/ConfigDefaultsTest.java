/*
 * Loads the mod with no config file and checks that six Config fields hold their defaults.
 */
package com.pelrabex.strife_and_calamity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class ConfigDefaultsTest {
    @Test
    void withoutAFileEveryFieldHoldsItsDefault() {
        // A null config means no file is written, so every value below comes from the spec
        // defaults.
        TestHost.start(Dist.DEDICATED_SERVER, null);

        assertEquals(List.of("minecraft:player"), Config.specialTargets);
        assertEquals(3, Config.respawnCount);
        assertEquals(1.0, Config.healthMultiplier);
        assertTrue(Config.generateWarfareSpawner);
        assertEquals(12000, Config.specialTargetFadeTime);
        assertTrue(Config.disabledDifficultyAbilities.isEmpty());
    }
}
