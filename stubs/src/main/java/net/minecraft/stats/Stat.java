// Stand-in for Minecraft 1.20.1 (SRG names): one stat, a value of a stat type.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value, StatFormatter formatter) {
}
