/*
 * Registers the mod's sound events in a deferred register keyed by the mod id. Each public
 * constant calls registerSound, which uses one string both as the register key and as the path of
 * the event's ResourceLocation.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Registry;

import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SpiritOfTheHarvestMoon.MOD_ID);

    /**
     * The id is built right away, but the SoundEvent itself is created only when the register runs
     * the supplier.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        ResourceLocation id = new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, name);
        // 使用 SoundEvent.createVariableRangeEvent
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
    /**
     * Static fields initialise in declaration order, so SOUND_EVENTS must stay above these
     * constants; otherwise registerSound would find it null when the class loads.
     */
    public static final RegistryObject<SoundEvent> GET_OUT = registerSound("get_out");
    public static final RegistryObject<SoundEvent> SHM_INTRODUCTION = registerSound("shm_introduction");
    public static final RegistryObject<SoundEvent> SHM_BACKGROUND = registerSound("shm_background");
    public static final RegistryObject<SoundEvent> SHM_SUCCESS = registerSound("shm-success");
    public static final RegistryObject<SoundEvent> SHM_FAIL = registerSound("shm-fail");
    public static final RegistryObject<SoundEvent> SHM_SURVIVE = registerSound("shm-survive");
}
