// Stand-in for Minecraft 1.20.1 (SRG names): a level, its entities and time, and what was seen and heard in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    /** isClientSide. */
    public final boolean f_46443_;
    public final List<Entity> entities;
    public long gameTime;
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public record EntityEvent(Entity entity, byte id) {}

    public record Sound(Entity entity, SoundEvent sound, float volume, float pitch) {}

    protected Level(boolean clientSide, List<Entity> entities) {
        this.f_46443_ = clientSide;
        this.entities = entities;
    }

    public long m_46467_() {
        return gameTime;
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    /** An entity event: 12 hearts, 13 angry, 14 happy. */
    public void m_7605_(Entity entity, byte id) {
        // Only records the event here; Minecraft's server level sends it to the clients tracking
        // the entity.
        entityEvents.add(new EntityEvent(entity, id));
    }

    public boolean m_7967_(Entity entity) {
        entity.level = this;
        // Appends without the duplicate-id check that Minecraft's server level makes before
        // adding.
        return entities.add(entity);
    }

    /** Adds the entity at the given place. */
    public <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.x = x;
        entity.y = y;
        entity.z = z;
        m_7967_(entity);
        return entity;
    }

    public void tick() {
        gameTime++;
        List.copyOf(entities).forEach(Entity::tick);
    }
}
