// Stand-in for Minecraft 1.20.1 (SRG names): maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }
}
