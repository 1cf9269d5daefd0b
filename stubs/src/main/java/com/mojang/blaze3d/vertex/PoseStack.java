// Stand-in for Minecraft 1.20.1 (SRG names): the 2D part of the pose stack: a translate and a scale per entry.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each entry: translate x, y, then scale x, y. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {0.0F, 0.0F, 1.0F, 1.0F});
    }

    public float[] last() {
        return stack.peek();
    }

    public void m_85836_() {
        stack.push(last().clone());
    }

    public void m_85849_() {
        stack.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = last();
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void m_85841_(float x, float y, float z) {
        float[] pose = last();
        pose[2] *= x;
        pose[3] *= y;
    }
}
