// Stand-in for Forge's ForgeRegistries (stubs/, not real Forge): the registries the mod adds to.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>(null);
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>(null);
    public static final Registry<MobEffect> MOB_EFFECTS = new Registry<>(null);

    /** Each gets its RegisterEvent at load. */
    public static final List<Registry<?>> ALL = List.of(ENTITY_TYPES, SOUND_EVENTS, MOB_EFFECTS);
}
