// Stand-in for the game's DamageSource: where a hit came from.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /**
     * The entity that caused the damage, or null for damage without one.
     */
    public Entity getEntity() {
        return entity;
    }
}
