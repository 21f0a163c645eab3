/*
 * Renders WarfareSpawner through MobRenderer, using a WarfareSpawnerModel baked from the
 * WARFARE_SPAWNER layer and the value 0.5f. m_5478_ returns one fixed texture for every entity.
 */
package com.pelrabex.strife_and_calamity.client.renderer;

import com.pelrabex.strife_and_calamity.client.ModModelLayers;
import com.pelrabex.strife_and_calamity.client.models.WarfareSpawnerModel;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class WarfareSpawnerRenderer extends MobRenderer<WarfareSpawner, WarfareSpawnerModel<WarfareSpawner>> {
    private static final ResourceLocation TEXTURE = 
            new ResourceLocation("strife_and_calamity", "textures/entity/warfare_spawner.png");

    public WarfareSpawnerRenderer(EntityRendererProvider.Context context) {
        super(context, new WarfareSpawnerModel<>(
                context.m_174023_(ModModelLayers.WARFARE_SPAWNER)), 0.5f);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull WarfareSpawner entity) {
        return TEXTURE;
    }
}
