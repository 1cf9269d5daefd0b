// Stand-in for Minecraft 1.20.1 (SRG names): an iron golem, whom it is angry at and what it targets.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.LivingEntity;

public class IronGolem extends LivingEntity {
    public UUID angerTarget;
    public int angerTime;
    public LivingEntity target;

    public IronGolem() {
        super(1.4F, 2.7F);
    }

    public void m_6925_(UUID target) {
        angerTarget = target;
    }

    /** Angry for 20 to 39 seconds. */
    public void m_6825_() {
        angerTime = 20 * ThreadLocalRandom.current().nextInt(20, 40);
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }
}
