// Stand-in host helper (no Minecraft counterpart): a MultiBufferSource that records the vertices drawn per render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.RecordingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class RecordingBufferSource implements MultiBufferSource {
    private final Map<RenderType, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        return buffers.computeIfAbsent(type, t -> new RecordingVertexConsumer());
    }

    /** Host: the render types asked for, in first-use order. */
    public List<RenderType> getRenderTypes() {
        return new ArrayList<>(buffers.keySet());
    }

    /** Host: vertices drawn into one render type (empty when never used). */
    public List<RecordingVertexConsumer.Vertex> getVertices(RenderType type) {
        RecordingVertexConsumer buffer = buffers.get(type);
        return buffer == null ? Collections.emptyList() : buffer.getVertices();
    }

    /** Host: every vertex of every render type. */
    public List<RecordingVertexConsumer.Vertex> getAllVertices() {
        List<RecordingVertexConsumer.Vertex> all = new ArrayList<>();
        for (RecordingVertexConsumer buffer : buffers.values()) all.addAll(buffer.getVertices());
        return all;
    }
}
