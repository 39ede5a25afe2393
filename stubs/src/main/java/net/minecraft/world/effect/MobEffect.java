// Stand-in for Minecraft's MobEffect (stubs/, not the real game): an effect that may act on each tick.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether m_6742_ runs on this tick */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
