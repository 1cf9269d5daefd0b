// Stand-in for Minecraft 1.20.1 (SRG names): the particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<?> f_123797_ = new ParticleType<>();
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>();

    private ParticleTypes() {}
}
