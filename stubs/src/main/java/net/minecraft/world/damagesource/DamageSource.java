// Stand-in for Minecraft's DamageSource (stubs/, not the real game): where damage came from.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable private final Entity causingEntity;

    public DamageSource(@Nullable Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** getEntity: the entity that caused the damage, or null for a fall, fire and the like */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }
}
