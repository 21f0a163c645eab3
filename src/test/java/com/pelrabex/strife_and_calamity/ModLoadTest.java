/*
 * Loads the mod on the client side and checks the result end to end. It counts registry entries
 * under the mod id and difficulty abilities, and checks the custom entities' default attributes
 * and the exact order of the creative tab. It confirms that creating the world placed a spawner
 * and that the client subscriber bound every renderer and layer definition.
 */
package com.pelrabex.strife_and_calamity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.client.ModModelLayers;
import com.pelrabex.strife_and_calamity.client.renderer.OminousSpawnerRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareEyeRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareSpawnerRenderer;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;
import com.pelrabex.strife_and_calamity.item.CreativeModeTab;
import com.pelrabex.strife_and_calamity.item.ModItem;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static long count(IForgeRegistry<?> registry) {
        // Only keys under the mod id are counted, so vanilla entries in the same registry do not
        // change the totals.
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("strife_and_calamity")).count();
    }

    @Test
    void theModLoadsEverythingItRegisters() {
        // Dist.CLIENT lets the client-only subscriber run, so the renderer and layer checks at the
        // end have something to find.
        MinecraftServer server = TestHost.start(Dist.CLIENT, null);

        assertEquals(12, count(ForgeRegistries.ITEMS));
        assertEquals(3, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(7, count(ForgeRegistries.MOB_EFFECTS));
        assertEquals(23, ModDifficultyAbilities.DIFFICULTY_ABILITY_REGISTRY.get().getValues().size());
        // Compares the value from the entity's own attribute builder with the one registered as
        // its default, so the default must come from createAttributes.
        assertEquals(WarfareSpawner.createAttributes().m_22265_().createInstance(Attributes.f_22276_).m_22135_(),
                DefaultAttributes.getSupplier(ModEntityTypes.WARFARE_SPAWNER.get()).createInstance(Attributes.f_22276_).m_22135_());
        assertTrue(DefaultAttributes.hasSupplier(ModEntityTypes.WARFARE_EYE.get()));

        // The stacks come out in display order and are mapped to ids, so the list below is
        // compared exactly. Adding or reordering a tab item changes the expectation.
        List<ResourceLocation> tab = CreativeModeTab.EXAMPLE_TAB.get().buildContents().stream()
                .map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey).toList();
        assertEquals(List.of(ModItem.SPAWNER_SHARD.getId(), ModItem.CAGE_FIRE_SWORD.getId(), ModItem.CAGE_FIRE_PICKAXE.getId(),
                ModItem.CAGE_FIRE_AXE.getId(), ModItem.CAGE_FIRE_SHOVEL.getId(), ModItem.CAGE_FIRE_HOE.getId(),
                ModItem.PARADOX_KEY.getId(), ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.getId(), ModItem.DIFFICULTY_DISPLAY.getId(),
                ModItem.ENCHANTED_SPAWNER_SHARD.getId(), ModItem.WARFARE_SPAWNER_SPAWN_EGG.getId(), ModItem.WARFARE_EYE.getId()), tab);

        // ModEvents hears the game bus: the new world's CreateSpawnPosition placed the spawner.
        assertTrue(!DifficultyProgress.get(server.m_129783_()).getSpawnerUUID().isEmpty());

        // The client instance holds the renderers and layer definitions registered through the mod
        // bus.
        Minecraft minecraft = Minecraft.m_91087_();
        assertInstanceOf(WarfareSpawnerRenderer.class, minecraft.entityRenderers.get(ModEntityTypes.WARFARE_SPAWNER.get()));
        assertInstanceOf(WarfareEyeRenderer.class, minecraft.entityRenderers.get(ModEntityTypes.WARFARE_EYE.get()));
        assertInstanceOf(OminousSpawnerRenderer.class, minecraft.entityRenderers.get(ModEntityTypes.OMINOUS_SPAWNER.get()));
        assertTrue(minecraft.layerDefinitions.containsKey(ModModelLayers.WARFARE_SPAWNER));
        assertTrue(minecraft.layerDefinitions.containsKey(ModModelLayers.WARFARE_EYE));
    }
}
