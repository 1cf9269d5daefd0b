// Stand-in for Minecraft 1.20.1 (SRG names): the stat types.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    /** CUSTOM, over the custom-stat registry. */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>(Registry.of(Registries.f_256887_));

    private Stats() {}
}
