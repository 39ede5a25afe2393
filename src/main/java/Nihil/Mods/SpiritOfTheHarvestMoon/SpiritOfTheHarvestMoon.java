/*
 * Mod entry point. The constructor registers the common config spec and sets up networking through
 * HFNetwork. It then attaches the entity, sound and mob effect deferred registers to the mod event
 * bus and subscribes this instance to the Forge event bus. Deferred entries such as PARALYSIS are
 * filled only after their register has been attached during this constructor.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import Nihil.Mods.SpiritOfTheHarvestMoon.Config.SpiritOfTheHarvestMoonConfig;
import Nihil.Mods.SpiritOfTheHarvestMoon.Effects.ParalysisEffect;
import Nihil.Mods.SpiritOfTheHarvestMoon.Network.HFNetwork;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.SoundRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SpiritOfTheHarvestMoon.MOD_ID)
public class SpiritOfTheHarvestMoon {

    public static final String MOD_ID = "spirit_of_the_harvest_moon";

    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MOD_ID);

    /**
     * Holds the effect built by ParalysisEffect::new. It resolves only once MOB_EFFECTS, attached
     * in the constructor, has run its registration.
     */
    public static final RegistryObject<MobEffect> PARALYSIS =
            MOB_EFFECTS.register("paralysis", ParalysisEffect::new);

    public SpiritOfTheHarvestMoon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Reading SPEC triggers the config class's static block that builds it; registering it as
        // COMMON lets Forge load its values afterwards.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SpiritOfTheHarvestMoonConfig.SPEC);

        HFNetwork.register();

        ModEntities.ENTITIES.register(modEventBus);

        SoundRegistry.SOUND_EVENTS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);

        // Registers this instance on the game-wide Forge bus, separate from the mod bus used for
        // the deferred registers above.
        MinecraftForge.EVENT_BUS.register(this);
    }
}
