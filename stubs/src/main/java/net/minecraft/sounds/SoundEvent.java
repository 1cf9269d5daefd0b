// Stand-in for Minecraft 1.20.1 (SRG names): a sound.
package net.minecraft.sounds;

public class SoundEvent {
}
