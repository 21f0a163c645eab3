// Stand-in for Minecraft's ParticleTypes: the vanilla particles this mod shows, each with its vanilla id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame");
    public static final SimpleParticleType f_123760_ = register("portal");
    public static final SimpleParticleType f_123762_ = register("smoke");
    public static final SimpleParticleType f_123766_ = register("sweep_attack");
    public static final SimpleParticleType f_123809_ = register("enchant");
    public static final SimpleParticleType f_175827_ = register("glow");
    public static final SimpleParticleType f_235898_ = register("sculk_soul");

    private static SimpleParticleType register(String name) {
        // The type keeps its own id and is registered nowhere, whereas the game's types take their
        // ids from the particle registry.
        return new SimpleParticleType(new ResourceLocation("minecraft", name));
    }
}
