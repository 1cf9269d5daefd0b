// Stand-in for Minecraft 1.20.1 (SRG names): how a stat's value is shown.
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter f_12873_ = String::valueOf;

    String format(int value);
}
