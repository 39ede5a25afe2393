/*
 * Ends paralysis early on the server: when a paralysed server player takes damage from another
 * living entity, the effect is removed. Damage with no entity behind it, or caused by the player
 * themself, leaves it in place.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Events;

import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpiritOfTheHarvestMoon.MOD_ID)
public class ModEventHandlers {

    // Damage from another living entity breaks the paralysis
    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {

            if (player.m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get())) {
                DamageSource source = event.getSource();

                // A hit from another living entity frees the player. A source with no entity fails
                // the instanceof test, so the effect stays.
                if (source.m_7639_() instanceof LivingEntity && source.m_7639_() != player) {
                    player.m_21195_(SpiritOfTheHarvestMoon.PARALYSIS.get());
                }
            }
        }
    }
}
