// Stand-in for Minecraft 1.20.1 (SRG names): a registered value.
package net.minecraft.core;

public record Holder<T>(T value) {
    public T m_203334_() {
        return value;
    }
}
