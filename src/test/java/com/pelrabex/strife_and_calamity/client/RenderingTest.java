/*
 * Checks how the client draws the mod's three entities: which renderer and model each entity type
 * gets, which texture it binds, and the vertices it emits. Each render is recorded through
 * RecordingBufferSource and read back as positions and colours. A client-side test host starts
 * when the class loads, and every render goes into a fresh buffer so recordings never mix. The
 * last two tests cover the ominous spawner's tint, first through the whole renderer as its
 * countdown runs down and then through TintedVertexConsumer alone.
 */
package com.pelrabex.strife_and_calamity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.RecordingVertexConsumer;
import com.mojang.blaze3d.vertex.RecordingVertexConsumer.Vertex;
import com.pelrabex.strife_and_calamity.TestHost;
import com.pelrabex.strife_and_calamity.client.models.WarfareSpawnerModel;
import com.pelrabex.strife_and_calamity.client.renderer.OminousSpawnerRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.OminousSpawnerRenderer.TintedVertexConsumer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareEyeRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareSpawnerRenderer;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareEye;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class RenderingTest {
    /**
     * Set when the class loads, so the host is running before the next field reads the Minecraft
     * instance.
     */
    private static final ServerLevel LEVEL = TestHost.start(Dist.CLIENT, null).m_129783_();
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * The RenderType the mod's entity textures are expected to use, built for
     * textures/entity/<path>.png so it compares equal to what a renderer records.
     */
    private static RenderType entityType(String path) {
        return RenderType.m_110458_(new ResourceLocation("strife_and_calamity", "textures/entity/" + path + ".png"));
    }

    /**
     * Horizontal extent of the vertices, max x minus min x; an empty list makes getAsDouble throw
     * NoSuchElementException.
     */
    private static double width(List<Vertex> vertices) {
        return vertices.stream().mapToDouble(Vertex::x).max().getAsDouble()
                - vertices.stream().mapToDouble(Vertex::x).min().getAsDouble();
    }

    /**
     * Lowest y among the vertices, with the same empty-list rule as width.
     */
    private static double bottom(List<Vertex> vertices) {
        return vertices.stream().mapToDouble(Vertex::y).min().getAsDouble();
    }

    private static RecordingBufferSource render(Entity entity, float partialTick) {
        RecordingBufferSource buffer = new RecordingBufferSource();
        MC.renderEntity(entity, partialTick, buffer);
        return buffer;
    }

    @Test
    void theClientRendersTheModsEntitiesWithTheirModelsAndTextures() {
        WarfareSpawnerRenderer spawnerRenderer = assertInstanceOf(WarfareSpawnerRenderer.class,
                MC.getEntityRenderer(ModEntityTypes.WARFARE_SPAWNER.get()));
        assertInstanceOf(WarfareSpawnerModel.class, spawnerRenderer.getModel());
        assertInstanceOf(WarfareEyeRenderer.class, MC.getEntityRenderer(ModEntityTypes.WARFARE_EYE.get()));
        assertInstanceOf(OminousSpawnerRenderer.class, MC.getEntityRenderer(ModEntityTypes.OMINOUS_SPAWNER.get()));

        // one cube of 6 faces each; the spawner's layer is 32 pixels (2 blocks) wide, the eye's 16
        RecordingBufferSource spawner = render(ModEntityTypes.WARFARE_SPAWNER.get().m_20615_(LEVEL), 0.0F);
        assertEquals(List.of(entityType("warfare_spawner")), spawner.getRenderTypes());
        assertEquals(24, spawner.getAllVertices().size());
        assertEquals(2.0, width(spawner.getAllVertices()), 1e-4);

        WarfareEye eye = ModEntityTypes.WARFARE_EYE.get().m_20615_(LEVEL);
        RecordingBufferSource eyeBuffer = render(eye, 0.0F);
        assertEquals(List.of(entityType("warfare_eye")), eyeBuffer.getRenderTypes());
        assertEquals(24, eyeBuffer.getAllVertices().size());
        assertEquals(1.0, width(eyeBuffer.getAllVertices()), 1e-4);
        // cube bottom at 0.5 plus the offset: -1.1 at time 0, the lowest -1.4 when the sine is -1
        assertEquals(-0.6, bottom(eyeBuffer.getAllVertices()), 1e-4);
        eye.f_19797_ = 23;
        // Time is f_19797_ plus the partial tick, and 1.5π/0.2 ≈ 23.56. So 23 whole ticks plus
        // 0.56 put 0.2 × time at 1.5π, where the sine is −1, and the bottom at 0.5 − 1.4 = −0.9.
        assertEquals(-0.9, bottom(render(eye, (float) (1.5 * Math.PI / 0.2) - 23).getAllVertices()), 1e-4);
    }

    @Test
    void theOminousSpawnerTintsItsItemAsTheCountdownRunsOut() {
        // No target, an arrow as the projectile, and a countdown of 20.
        OminousSpawner spawner = OminousSpawner.spawnAt(LEVEL, new Vec3(0, 80, 0), null,
                new Arrow(EntityType.ARROW, LEVEL), 20);
        EntityRenderer<OminousSpawner> renderer = MC.getEntityRenderer(ModEntityTypes.OMINOUS_SPAWNER.get());
        // Layer of the arrow item texture; only its vertices are inspected, so any other layers
        // the renderer draws do not matter.
        RenderType arrow = RenderType.itemEntityTranslucentCull(new ResourceLocation("minecraft", "textures/item/arrow.png"));
        int[] reds = new int[3];
        // Each step renders and then makes 10 calls of m_8119_, so the three samples come after 0,
        // 10 and 20 calls.
        for (int step = 0; step < 3; step++) {
            spawner.f_19797_ = 30; // the pulse is at its low point at 30 ticks
            List<Vertex> vertices = render(spawner, 0.0F).getVertices(arrow);
            // One quad: the item is drawn as 4 vertices on the arrow layer.
            assertEquals(4, vertices.size());
            reds[step] = vertices.get(0).red();
            if (step == 0) assertEquals(List.of(255, 255, 255, 255), rgba(vertices.get(0)));
            // By the third sample red has fallen to 0x3D while green and blue stay higher and
            // alpha stays opaque.
            if (step == 2) assertEquals(List.of(0x3D, 0xCD, 0xD1, 255), rgba(vertices.get(0)));
            for (int i = 0; i < 10; i++) spawner.m_8119_();
        }
        assertTrue(reds[0] > reds[1] && reds[1] > reds[2]);

        // A freshly created spawner holds no item: it emits no vertices but still calls the base
        // renderer exactly once.
        int baseCalls = renderer.getBaseRenderCalls();
        assertTrue(render(ModEntityTypes.OMINOUS_SPAWNER.get().m_20615_(LEVEL), 0.0F).getAllVertices().isEmpty());
        assertEquals(baseCalls + 1, renderer.getBaseRenderCalls());
    }

    private static List<Integer> rgba(Vertex v) {
        return List.of(v.red(), v.green(), v.blue(), v.alpha());
    }

    @Test
    void theTintWrapperScalesSetAndDefaultColours() {
        RecordingVertexConsumer out = new RecordingVertexConsumer();
        // Factors for red, green, blue and alpha: half red, full green, no blue, full alpha.
        TintedVertexConsumer tinted = new TintedVertexConsumer(out, 0.5F, 1.0F, 0.0F, 1.0F);
        tinted.m_5483_(1, 2, 3).m_6122_(200, 100, 50, 255).m_7421_(0.5F, 0.25F).m_7120_(240, 240).m_5752_();
        tinted.m_7404_(100, 100, 100, 100);
        tinted.m_5483_(0, 0, 0).m_5752_();
        tinted.m_141991_();
        List<Vertex> vertices = out.getVertices();
        // Worked: 200 × 0.5 = 100, 100 × 1 = 100, 50 × 0 = 0, 255 × 1 = 255; texture v and light
        // pass through unchanged.
        assertEquals(List.of(100, 100, 0, 255), rgba(vertices.get(0)));
        assertEquals(0.25F, vertices.get(0).v());
        assertEquals(240, vertices.get(0).lightV());
        // The second vertex set no colour of its own, so the default 100,100,100,100 from m_7404_
        // is tinted to 50,100,0,100.
        assertEquals(List.of(50, 100, 0, 100), rgba(vertices.get(1)));
    }
}
