/*
 * Checks what loading the mod registers and how the offering list is read from config. The Host is
 * static, so the mod and one level are set up once for the class. The offering ids are static
 * config and are put back to the six defaults after each test.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import Nihil.Mods.SpiritOfTheHarvestMoon.Client.SpiritOfTheHarvestMoonRenderer;
import Nihil.Mods.SpiritOfTheHarvestMoon.Config.SpiritOfTheHarvestMoonConfig;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.SoundRegistry;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private static final Host HOST = new Host();
    private static final List<String> DEFAULTS = List.of("minecraft:wheat", "minecraft:carrot", "minecraft:potato",
            "minecraft:pumpkin", "minecraft:melon_slice", "minecraft:beetroot");

    @AfterEach
    void restoreConfig() {
        SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.set(DEFAULTS);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, path);
    }

    @Test
    void j1ModLoadsWithItsRegistriesConfigAndRenderer() {
        assertSame(SpiritOfTheHarvestMoon.PARALYSIS.get(), ForgeRegistries.MOB_EFFECTS.m_7745_(id("paralysis")));
        assertSame(ModEntities.HARVEST_MOON_SPIRIT.get(), ForgeRegistries.ENTITY_TYPES.m_7745_(id("harvest_moon_spirit")));
        // Each sound id must resolve to a sound event whose own location is that same id.
        for (String sound : List.of("get_out", "shm_introduction", "shm_background", "shm-success", "shm-fail", "shm-survive")) {
            assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.m_7745_(id(sound)).getLocation());
        }
        assertSame(SoundRegistry.SHM_FAIL.get(), ForgeRegistries.SOUND_EVENTS.m_7745_(id("shm-fail")));
        assertEquals(DEFAULTS, SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.get());
        // A Spirit made in the shared level must get SpiritOfTheHarvestMoonRenderer from the
        // client dispatcher, as ClientModEvents registers it.
        assertInstanceOf(SpiritOfTheHarvestMoonRenderer.class, Minecraft.m_91087_().getEntityRenderDispatcher()
                .getRenderer(ModEntities.HARVEST_MOON_SPIRIT.get().create(HOST.level)));
    }

    @Test
    void j2ConfiguredItemsKeepTheirOrderAndDropWhatIsNotAnItem() {
        // getOfferingItems keeps order and duplicates. The malformed id, air and an id with no
        // registered item are dropped, so beetroot, wheat, beetroot remain.
        SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.set(List.of("minecraft:beetroot", "Not An Id!", "minecraft:air",
                "other_mod:custom_crop", "minecraft:wheat", "minecraft:beetroot"));
        assertEquals(List.of(Items.f_42732_, Items.f_42405_, Items.f_42732_), SpiritOfTheHarvestMoonConfig.getOfferingItems());
    }

    @Test
    void configFallsBackToTheDefaultCrops() {
        // Neither id is accepted by getOfferingItems, so it falls back to the six defaults in
        // their configured order.
        SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.set(List.of("minecraft:air", "minecraft:golden_carrot"));
        assertEquals(List.of(Items.f_42405_, Items.f_42619_, Items.f_42620_, Items.f_42046_, Items.f_42575_, Items.f_42732_),
                SpiritOfTheHarvestMoonConfig.getOfferingItems());

        // On load an id that does not parse is dropped and the rest kept; a list with nothing left gets the defaults.
        CommentedConfig file = CommentedConfig.inMemory();
        file.set(List.of("offerings", "items"), List.of("minecraft:wheat", "Bad Id", "minecraft:air"));
        // correct() drops only ids that do not parse. minecraft:air is well formed and stays,
        // though getOfferingItems would drop it.
        SpiritOfTheHarvestMoonConfig.SPEC.correct(file);
        assertEquals(List.of("minecraft:wheat", "minecraft:air"), SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.get());
        file.set(List.of("offerings", "items"), List.of("Bad Id"));
        SpiritOfTheHarvestMoonConfig.SPEC.correct(file);
        assertEquals(DEFAULTS, SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.get());
    }
}
