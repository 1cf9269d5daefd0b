// Stand-in for Minecraft 1.20.1 (SRG names): an entity in a level, its place, size, look and motion.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    public Level level;
    public double x;
    public double y;
    public double z;
    /** Where it looks, a unit vector. */
    public Vec3 look = new Vec3(0, 0, 1);
    public Vec3 motion = new Vec3(0, 0, 0);
    public boolean removed;
    /** hurtMarked: the motion is to be sent to clients. */
    public boolean f_19864_;

    public Entity(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + height * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20252_(float partialTick) {
        return look;
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public double m_20280_(Entity other) {
        return new Vec3(x, y, z).m_82546_(new Vec3(other.x, other.y, other.z)).m_82556_();
    }

    public boolean m_213877_() {
        return removed;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.sounds.add(new Level.Sound(this, sound, volume, pitch));
    }

    public boolean m_5833_() {
        return false;
    }

    /** Turns to look at the other's eyes. */
    public void lookAt(Entity other) {
        look = other.m_146892_().m_82546_(m_146892_()).m_82541_();
    }

    /** A player's right-click on this entity, once its events have let it through. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** One tick: moves by its motion, which then dies down. */
    public void tick() {
        x += motion.f_82479_;
        y += motion.f_82480_;
        z += motion.f_82481_;
        motion = motion.m_82490_(0.5D);
    }
}
