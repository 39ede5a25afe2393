// Stand-in for Minecraft's SoundEvents (stubs/, not the real game): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11894_ = SoundEvent.m_262824_(new ResourceLocation("entity.ender_dragon.growl"));
    public static final SoundEvent f_12404_ = SoundEvent.m_262824_(new ResourceLocation("particle.soul_escape"));
    public static final SoundEvent f_12507_ = SoundEvent.m_262824_(new ResourceLocation("entity.villager.no"));
}
