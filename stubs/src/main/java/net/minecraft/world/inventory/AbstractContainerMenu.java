// Stand-in for Minecraft 1.20.1 (SRG names): an open container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
