/*
 * Draws the spawner entity's stored item floating above it, bobbing, spinning and slightly
 * enlarged. Its colour pulses from white toward the target colour every 40 ticks and is boosted as
 * the launch counter runs down. The tint is applied by wrapping the buffer source in
 * TintedMultiBufferSource, whose TintedVertexConsumer multiplies each colour passed through it.
 * The item is drawn inside a pushed pose, so super.m_7392_ receives the stack unchanged.
 */
package com.pelrabex.strife_and_calamity.client.renderer;

import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class OminousSpawnerRenderer extends EntityRenderer<OminousSpawner> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/misc/white.png");

    // 目标颜色 (3DCDD1)
    private static final float TR = 0x3D / 255.0f;
    private static final float TG = 0xCD / 255.0f;
    private static final float TB = 0xD1 / 255.0f;

    private final ItemRenderer itemRenderer;

    public OminousSpawnerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(OminousSpawner entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // 基于实体刻数的动画
        float time = entity.f_19797_ + partialTicks;
        float bob = Mth.m_14031_(time * 0.15F) * 0.1F;
        float rot = time * 2.0F;

        ItemStack stack = entity.getStoredItem();
        // When m_41619_ is true, nothing but super.m_7392_ is drawn.
        if (!stack.m_41619_()) {
            // 脉冲染色
            float pulseCycleTicks = 40.0F; // 2 秒一次脉冲
            // Period of 40 ticks: time 10 gives sin(π/2) = 1, so pulse = 1. Time 0 gives 0.5, and
            // time 30 gives 0.
            float pulse = (float)((Math.sin(time * Math.PI * 2.0 / pulseCycleTicks) + 1.0) * 0.5); // 0..1
            // 轻微平滑缓和
            pulse = pulse * pulse * (3 - 2 * pulse);

            // 从生成开始（launchTicks 减少时）计算短暂但强的染色增强
            int ticks = entity.getLaunchTicks();
            int max = entity.getMaxLaunchTicks();
            // Example: 15 of 20 ticks left gives 1 - 0.75 = 0.25, squared to 0.0625 below. A zero
            // maximum counts as fully launched (1).
            float launchProgress = (max > 0) ? (1.0F - (float) ticks / max) : 1.0F;

            // 取脉冲与启动增强的最大值，保证启动时更明显
            float intensity = Math.max(pulse, launchProgress * launchProgress);

            // 颜色插值（白 -> 目标色）
            float r = 1.0F + intensity * (TR - 1.0F);
            float g = 1.0F + intensity * (TG - 1.0F);
            float b = 1.0F + intensity * (TB - 1.0F);

            // 使用 groundItem 外观
            poseStack.m_85836_();
            // 将物品移动到顶端之上（更靠上一点）
            poseStack.m_85837_(0.0D, 0.3D + bob, 0.0D);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
            // 随染色强度轻微放大
            float mag = 1.2F + intensity * 0.15F;
            poseStack.m_85841_(mag, mag, mag);

            // 计算合适的光照：使用亮一点的全块照明以保证可见性
            int fullBright = 15 << 20 | 15 << 4; // 高亮打包光照

            // 使用染色的缓冲包装，直接传入 RGB 生成效果
            MultiBufferSource tinted = new TintedMultiBufferSource(buffer, r, g, b, 1.0F);
            // The item is drawn with fullBright instead of the entity's packedLight, through the
            // tinted buffer.
            this.itemRenderer.m_269128_(
                    stack,
                    ItemDisplayContext.GROUND,
                    fullBright,
                    OverlayTexture.f_118083_,
                    poseStack,
                    tinted,
                    entity.m_9236_(),
                    entity.m_19879_()
            );
            poseStack.m_85849_();
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(OminousSpawner entity) {
        return TEXTURE;
    }

    // MultiBufferSource 装饰器：返回染色的 VertexConsumer
    public static class TintedMultiBufferSource implements MultiBufferSource {
        private final MultiBufferSource delegate;
        private final float r, g, b, a;

        public TintedMultiBufferSource(MultiBufferSource delegate, float r, float g, float b, float a) {
            this.delegate = delegate;
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            VertexConsumer baseDelegate = this.delegate.m_6299_(type);
            return new TintedVertexConsumer(baseDelegate, r, g, b, a);
        }
    }

    // VertexConsumer 装饰器：在 color 调用时乘以 r,g,b,a
    public static class TintedVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float r, g, b, a;

        public TintedVertexConsumer(VertexConsumer delegate, float r, float g, float b, float a) {
            this.delegate = delegate;
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Returning this rather than the delegate keeps chained calls on the wrapper;
            // otherwise a later colour call would skip the tint.
            delegate.m_5483_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            delegate.m_5601_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            delegate.m_7120_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            delegate.m_7421_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            // Example: red 255 × 0.239 rounds to 61. With factors at most 1, inputs in 0..255 stay
            // in range, and alpha is unchanged at factor 1.
            delegate.m_6122_(Math.round(red * this.r), Math.round(green * this.g), Math.round(blue * this.b), Math.round(alpha * this.a));
            return this;
        }

        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }

        // --- 转发 overlay / defaultColor 接口方法 ---

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            delegate.m_7122_(u, v);
            return this;
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            // The default colour is scaled the same way as per-vertex colours.
            delegate.m_7404_(Math.round(red * this.r), Math.round(green * this.g), Math.round(blue * this.b), Math.round(alpha * this.a));
        }

        @Override
        public void m_141991_() {
            delegate.m_141991_();
        }
    }
}
