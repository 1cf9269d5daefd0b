// Stand-in for Minecraft 1.20.1 (SRG names): an item thrown into the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    public final ItemStack stack;
    /**
     * Pickup delay is only stored; the game's tick counts it down.
     */
    public int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        super(0.25F, 0.25F);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
        this.motion = new Vec3(dx, dy, dz);
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }
}
