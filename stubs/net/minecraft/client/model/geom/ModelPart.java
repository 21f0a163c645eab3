// Stand-in for Minecraft's ModelPart: baked cubes and child parts that emit their quads to a vertex consumer.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    /** x, y, z offset in 1/16 block */
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    /** xRot, yRot, zRot in radians */
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    /** visible */
    public boolean f_104207_ = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    /** Host: the cubes of this part. */
    public List<Cube> getCubes() {
        return Collections.unmodifiableList(cubes);
    }

    /** Host: the children by name. */
    public Map<String, ModelPart> getChildren() {
        return Collections.unmodifiableMap(children);
    }

    /** Host: sets offset and rotation from a pose. */
    public void setPose(PartPose pose) {
        f_104200_ = pose.x;
        f_104201_ = pose.y;
        f_104202_ = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    /** render: this part's cubes (4 vertices per face) and its children, in this part's pose. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) {
            cube.compile(pose, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** Host: moves the pose to this part's offset and rotation. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /** A box of six textured faces, positions in 1/16 block. */
    public static final class Cube {
        private final List<Face> faces = new ArrayList<>();
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /**
         * Always builds six faces with no inflation and no mirrored texture, unlike Minecraft's
         * Cube, which also takes grow amounts and a mirror flag.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texWidth,
                    float texHeight) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + w;
            maxY = y + h;
            maxZ = z + d;
            float[] p000 = {minX, minY, minZ}, p100 = {maxX, minY, minZ}, p110 = {maxX, maxY, minZ}, p010 = {minX, maxY, minZ};
            float[] p001 = {minX, minY, maxZ}, p101 = {maxX, minY, maxZ}, p111 = {maxX, maxY, maxZ}, p011 = {minX, maxY, maxZ};
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d,
                    u5 = texU + d + w + d + w;
            float v0 = texV, v1 = texV + d, v2 = texV + d + h;
            face(new float[][]{p101, p001, p000, p100}, u1, v0, u2, v1, texWidth, texHeight, 0, -1, 0);
            face(new float[][]{p110, p010, p011, p111}, u2, v1, u3, v0, texWidth, texHeight, 0, 1, 0);
            face(new float[][]{p000, p001, p011, p010}, u0, v1, u1, v2, texWidth, texHeight, -1, 0, 0);
            face(new float[][]{p100, p000, p010, p110}, u1, v1, u2, v2, texWidth, texHeight, 0, 0, -1);
            face(new float[][]{p101, p100, p110, p111}, u2, v1, u4, v2, texWidth, texHeight, 1, 0, 0);
            face(new float[][]{p001, p101, p111, p011}, u4, v1, u5, v2, texWidth, texHeight, 0, 0, 1);
        }

        private void face(float[][] corners, float ua, float va, float ub, float vb, float texWidth, float texHeight,
                          float nx, float ny, float nz) {
            float[][] uvs = {{ub, va}, {ua, va}, {ua, vb}, {ub, vb}};
            float[][] verts = new float[4][];
            for (int i = 0; i < 4; i++) {
                verts[i] = new float[]{corners[i][0], corners[i][1], corners[i][2], uvs[i][0] / texWidth, uvs[i][1] / texHeight};
            }
            faces.add(new Face(verts, new Vector3f(nx, ny, nz)));
        }

        /** Host: number of faces (6). */
        public int faceCount() {
            return faces.size();
        }

        void compile(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay,
                     float red, float green, float blue, float alpha) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normalMatrix = pose.m_252943_();
            for (Face face : faces) {
                Vector3f n = normalMatrix.transform(new Vector3f(face.normal));
                for (float[] v : face.vertices) {
                    Vector3f p = matrix.transformPosition(new Vector3f(v[0] / 16.0F, v[1] / 16.0F, v[2] / 16.0F));
                    consumer.vertex(p.x(), p.y(), p.z(), red, green, blue, alpha, v[3], v[4], packedOverlay,
                            packedLight, n.x(), n.y(), n.z());
                }
            }
        }
    }

    private record Face(float[][] vertices, Vector3f normal) {
    }
}
