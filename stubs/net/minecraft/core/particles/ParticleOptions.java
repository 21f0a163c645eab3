// Stand-in for Minecraft's ParticleOptions: anything that can be sent as a particle.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
