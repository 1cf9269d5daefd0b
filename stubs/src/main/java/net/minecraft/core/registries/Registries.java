// Stand-in for Minecraft 1.20.1 (SRG names): registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only one key, unlike the game's many.
 */
public final class Registries {
    /** CUSTOM_STAT. */
    public static final ResourceKey<Registry<ResourceLocation>> f_256887_ =
            new ResourceKey<>(new ResourceLocation("minecraft", "custom_stat"));

    private Registries() {}
}
