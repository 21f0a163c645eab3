// Stand-in for Minecraft's OverlayTexture: only the packed overlay coordinates (no texture).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 */
    public static final int f_118083_ = pack(0, 10);

    /** Host: packs overlay u and v as vanilla does (v in the high 16 bits). */
    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
