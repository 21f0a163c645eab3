// Stand-in for Minecraft's VertexConsumer: the vertex sink; the 9 element setters are abstract, the rest defaults.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex position; starts a vertex */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color, 0..255 each */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** texture uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlay coords */
    VertexConsumer m_7122_(int u, int v);

    /** light coords (uv2) */
    VertexConsumer m_7120_(int u, int v);

    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);

    /** ends the vertex */
    void m_5752_();

    /** sets a fixed colour used for every following vertex */
    void m_7404_(int red, int green, int blue, int alpha);

    /** clears the fixed colour */
    void m_141991_();

    default VertexConsumer color(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer color(int argb) {
        return m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    default VertexConsumer overlayCoords(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    default VertexConsumer uv2(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    /** Position transformed by the pose matrix. */
    default VertexConsumer vertex(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x(), v.y(), v.z());
    }

    /** Normal transformed by the normal matrix. */
    default VertexConsumer normal(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }

    /** A whole vertex in one call, through the element setters in vanilla's order. */
    default void vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                        int packedOverlay, int packedLight, float nx, float ny, float nz) {
        m_5483_(x, y, z);
        color(red, green, blue, alpha);
        m_7421_(u, v);
        overlayCoords(packedOverlay);
        uv2(packedLight);
        m_5601_(nx, ny, nz);
        m_5752_();
    }
}
