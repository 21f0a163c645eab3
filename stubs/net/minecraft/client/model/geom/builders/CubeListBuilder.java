// Stand-in for Minecraft's CubeListBuilder: collects boxes (with their texture offsets) for a part definition.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU;
    private int texV;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    /** addBox(x, y, z, width, height, depth) */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, width, height, depth));
        return this;
    }

    /** Host: the boxes added so far. */
    public List<CubeDefinition> getCubes() {
        return Collections.unmodifiableList(cubes);
    }

    /** One box before baking. */
    public record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth) {
    }
}
