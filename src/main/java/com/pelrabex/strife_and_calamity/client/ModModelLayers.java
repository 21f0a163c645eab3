/*
 * Holds two model layer locations in the "strife_and_calamity" namespace, both on the "main"
 * layer; WarfareSpawnerRenderer and WarfareEyeRenderer bake their models from them.
 */
package com.pelrabex.strife_and_calamity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

// 本类用于注册模型层
public class ModModelLayers
{
    public static final ModelLayerLocation WARFARE_SPAWNER = new ModelLayerLocation(
            new ResourceLocation("strife_and_calamity", "warfare_spawner"), "main");

    public static final ModelLayerLocation WARFARE_EYE = new ModelLayerLocation(
            new ResourceLocation("strife_and_calamity", "warfare_eye"), "main");
}
