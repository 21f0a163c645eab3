// Stand-in host helper (no Minecraft counterpart): a VertexConsumer that keeps every finished vertex, so tests can read them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingVertexConsumer implements VertexConsumer {
    /** One finished vertex; colour components 0..255, -1 when never set. */
    public record Vertex(double x, double y, double z, int red, int green, int blue, int alpha, float u, float v,
                         int overlayU, int overlayV, int lightU, int lightV, float nx, float ny, float nz) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private double x, y, z;
    private int red = -1, green = -1, blue = -1, alpha = -1;
    private float u, v;
    private int overlayU, overlayV, lightU, lightV;
    private float nx, ny, nz;
    private int[] defaultColor;

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        if (building) throw new IllegalStateException("vertex started before the previous one ended");
        building = true;
        this.x = x;
        this.y = y;
        this.z = z;
        red = green = blue = alpha = -1;
        u = v = 0.0F;
        overlayU = overlayV = lightU = lightV = 0;
        nx = ny = nz = 0.0F;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        if (defaultColor != null) throw new IllegalStateException("colour set while a default colour is fixed");
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        overlayU = u;
        overlayV = v;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        lightU = u;
        lightV = v;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        nx = x;
        ny = y;
        nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!building) throw new IllegalStateException("endVertex without a vertex");
        building = false;
        if (defaultColor != null) {
            red = defaultColor[0];
            green = defaultColor[1];
            blue = defaultColor[2];
            alpha = defaultColor[3];
        }
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlayU, overlayV, lightU, lightV, nx, ny, nz));
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        defaultColor = new int[]{red, green, blue, alpha};
    }

    @Override
    public void m_141991_() {
        defaultColor = null;
    }

    /** Host: every finished vertex in order. */
    public List<Vertex> getVertices() {
        return Collections.unmodifiableList(vertices);
    }
}
