/*
 * Holds the mod's entity types in a deferred register keyed by the mod id, and registers one type
 * built from the spirit entity's constructor in the MISC category. The supplier builds the type
 * only when the register fires, not when this class loads.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Registry;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, SpiritOfTheHarvestMoon.MOD_ID);

    /**
     * The string given to the final builder call is the mod id joined with "harvest_moon_spirit"
     * as a resource location, so it uses the same name as the register key.
     */
    public static final RegistryObject<EntityType<SpiritOfTheHarvestMoonEntity>> HARVEST_MOON_SPIRIT = ENTITIES.register("harvest_moon_spirit",
            () -> EntityType.Builder.<SpiritOfTheHarvestMoonEntity>m_20704_(SpiritOfTheHarvestMoonEntity::new, MobCategory.MISC)
                    .m_20699_(1.5F, 3.5F) // 宽度，高度
                    .m_20702_(64) // 追踪距离
                    .m_20717_(1) // 更新频率1tick
                    .m_20719_() // 免疫火焰
                    .m_20712_(new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, "harvest_moon_spirit").toString()));
}
