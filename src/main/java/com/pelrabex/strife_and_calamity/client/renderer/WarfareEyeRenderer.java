/*
 * Draws WarfareEye with a model baked from the WARFARE_EYE layer. The pose is shifted vertically
 * by a time-driven offset, and the model receives that offset plus the elapsed time. The model
 * draws through a render type built from one fixed texture, then super.m_7392_ runs with the
 * restored pose.
 */
package com.pelrabex.strife_and_calamity.client.renderer;

import com.pelrabex.strife_and_calamity.client.ModModelLayers;
import com.pelrabex.strife_and_calamity.client.models.WarfareEyeModel;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareEye;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class WarfareEyeRenderer extends EntityRenderer<WarfareEye> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("strife_and_calamity", "textures/entity/warfare_eye.png");
    private final WarfareEyeModel<WarfareEye> model;

    public WarfareEyeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5f;
        this.model = new WarfareEyeModel<>(context.m_174023_(ModModelLayers.WARFARE_EYE));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull WarfareEye entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(@NotNull WarfareEye entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        
        // getYOffset recomputes the same time value as the next line, so the shift and the model's
        // time agree.
        float yOffset = getYOffset(entity, partialTicks);

        float time = entity.f_19797_ + partialTicks;
        VertexConsumer vertexConsumer = bufferSource.m_6299_(
                RenderType.m_110458_(TEXTURE));

        // Only the model is offset; popping restores the pose before super.m_7392_.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, yOffset, 0.0D);
        model.renderWithTransform(poseStack, vertexConsumer, packedLight, 
                OverlayTexture.f_118083_, time, yOffset);
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    private static float getYOffset(WarfareEye entity, float partialTicks) {
        float time = entity.f_19797_ + partialTicks;
        float offset = Mth.m_14031_(time * 0.2F) / 2.0F + 0.5F;
        // With v the value from the previous line: v = 0 gives -1.4, v = 0.5 gives (0.25 + 0.5) ×
        // 0.4 - 1.4 = -1.1, and v = 1 gives -0.6.
        offset = (offset * offset + offset) * 0.4F;
        return offset - 1.4F;
    }
}
