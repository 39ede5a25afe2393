package Nihil.Mods.SpiritOfTheHarvestMoon.Effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Only players are affected; other living entities can carry the effect, but their movement is
 * left alone.
 */
public class ParalysisEffect extends MobEffect {

    public ParalysisEffect() {
        super(MobEffectCategory.HARMFUL, 0x7E7E7E);
    }

    // This method runs every tick the effect is active on an entity.
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // We check to make sure the entity is a player
        if (entity instanceof Player player) {
            // This sets the player's horizontal velocity (X and Z) to 0,
            // preventing them from walking or sprinting,
            // but allows them to fall normally (keeps their Y velocity).
            player.m_20334_(0.0D, player.m_20184_().f_82480_, 0.0D);
        }
    }

    // We want this effect to be applied every tick.
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returning true for any duration and amplifier means the horizontal stop is applied on
        // every tick.
        return true;
    }
}
