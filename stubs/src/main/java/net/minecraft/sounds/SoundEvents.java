// Stand-in for Minecraft 1.20.1 (SRG names): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Bare unnamed sounds, unregistered, unlike the game's registered events.
 */
public final class SoundEvents {
    public static final SoundEvent f_12506_ = new SoundEvent();
    public static final SoundEvent f_12508_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();
    public static final SoundEvent f_11678_ = new SoundEvent();
    public static final SoundEvent f_11871_ = new SoundEvent();
    public static final Holder<SoundEvent> f_12208_ = new Holder<>(new SoundEvent());

    private SoundEvents() {}
}
