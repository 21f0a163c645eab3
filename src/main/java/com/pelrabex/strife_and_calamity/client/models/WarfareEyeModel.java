/*
 * Client model with a single 16-unit cube named body, turned by a value that grows with the
 * entity's age. createBodyLayer builds the mesh on a 64x32 texture, and the constructor takes the
 * body part out of the baked root. renderWithTransform sets the turn and then draws through the
 * regular render override. The per-pose setup hook is empty, so nothing else moves the part.
 */
package com.pelrabex.strife_and_calamity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

// 战乱之眼模型：占位用的方块身体，随时间缓慢转动
public class WarfareEyeModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart body;

    public WarfareEyeModel(ModelPart root) {
        // This name must match the child added in createBodyLayer, or the part is not found.
        this.body = root.m_171324_("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The six floats give a 16-unit cube whose corner sits at (-8, 8, -8), so it spans -8 to 8
        // on x and z and 8 to 24 on y.
        mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-8.0F, 8.0F, -8.0F, 16.0F, 16.0F, 16.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * The renderer has already moved the pose by yOffset, so only the turn is applied here.
     */
    public void renderWithTransform(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                                    float ageInTicks, float yOffset) {
        // The turn grows in step with age and is never wrapped: at ageInTicks 100 it is 5.0, and
        // at 2000 it is 100.0. Full colour and alpha (1.0 each) are then passed to the draw.
        body.f_104204_ = ageInTicks * 0.05F;
        m_7695_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Left empty, so the part moves only through renderWithTransform.
     */
    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
