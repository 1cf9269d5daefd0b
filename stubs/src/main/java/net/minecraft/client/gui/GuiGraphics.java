// Stand-in for Minecraft 1.20.1 (SRG names): draws nothing, keeps each blit as it lands on screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Blit> blits = new ArrayList<>();

    /** A textured rectangle in screen pixels, after the pose; textureFound is false for a texture not on the classpath. */
    public record Blit(ResourceLocation texture, float x, float y, float u, float v, float width, float height,
                       boolean textureFound) {}

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getClassLoader()
                .getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        if (!found) System.err.println("Missing texture: " + texture);
        float[] p = pose.last();
        blits.add(new Blit(texture, p[0] + p[2] * x, p[1] + p[3] * y, u, v, p[2] * width, p[3] * height, found));
    }
}
