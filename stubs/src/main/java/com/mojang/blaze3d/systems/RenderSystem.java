// Stand-in for Minecraft 1.20.1's render system: the shader texture and colour last set.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static ResourceLocation shaderTexture;
    public static float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[] {red, green, blue, alpha};
    }
}
