/*
 * Registers the client-side renderer for the Spirit entity type on the mod bus, when Forge fires
 * the renderer registration event.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Client;

import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;
import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only registrations on the mod bus.
 */
@Mod.EventBusSubscriber(modid = SpiritOfTheHarvestMoon.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity type is read with get() inside the event, once registries are filled;
        // LoadingTest j1 then expects the dispatcher to return this renderer.
        event.registerEntityRenderer(ModEntities.HARVEST_MOON_SPIRIT.get(), SpiritOfTheHarvestMoonRenderer::new);
    }
}
