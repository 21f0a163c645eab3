// Stand-in for Minecraft's EntityRenderer: base of entity renderers; its own render draws nothing (no name tags here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius */
    protected float f_114477_;
    private int baseRenderCalls;

    /**
     * Ignores the context, unlike Minecraft, which keeps its render dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** render: the base part only counts the call (vanilla draws the name tag here). */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight) {
        baseRenderCalls++;
    }

    /** Host: the shadow radius set by the renderer. */
    public float getShadowRadius() {
        return f_114477_;
    }

    /** Host: how often the base render ran (subclasses call super.m_7392_). */
    public int getBaseRenderCalls() {
        return baseRenderCalls;
    }
}
