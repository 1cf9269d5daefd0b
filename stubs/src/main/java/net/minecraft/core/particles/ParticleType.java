// Stand-in for Minecraft 1.20.1 (SRG names): a particle type; a plain one is its own options.
package net.minecraft.core.particles;

public class ParticleType<T> implements ParticleOptions {
}
