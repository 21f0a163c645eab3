// Stand-in for Minecraft's ItemRenderer: draws an item as one flat quad into the buffer of the item's texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {
    private static final float[][] QUAD = {{-0.25F, -0.25F, 0.0F, 1.0F}, {0.25F, -0.25F, 1.0F, 1.0F},
            {0.25F, 0.25F, 1.0F, 0.0F}, {-0.25F, 0.25F, 0.0F, 0.0F}};

    /** Host: the texture the stand-in draws an item with: "<ns>:textures/item/<path>.png". */
    public static ResourceLocation textureOf(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return new ResourceLocation("minecraft", "textures/item/missing.png");
        return new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png");
    }

    /** renderStatic: one white quad 0.5 wide in the current pose; nothing for an empty stack. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        // Context, level and seed are ignored here; Minecraft uses them to choose the item's model
        // and its transform.
        if (stack.m_41619_()) return;
        VertexConsumer consumer = buffer.m_6299_(RenderType.itemEntityTranslucentCull(textureOf(stack)));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (float[] corner : QUAD) {
            consumer.vertex(pose, corner[0], corner[1], 0.0F);
            consumer.m_6122_(255, 255, 255, 255);
            consumer.m_7421_(corner[2], corner[3]);
            consumer.overlayCoords(packedOverlay);
            consumer.uv2(packedLight);
            consumer.normal(normal, 0.0F, 0.0F, 1.0F);
            consumer.m_5752_();
        }
    }
}
