/*
 * Defines the common config entry listing the item IDs that may be requested as offerings, and
 * turns those IDs into items when asked. The static block builds SPEC with one list under the
 * offerings section, and each entry must be a string that parses as a resource location.
 * getOfferingItems resolves the configured list and falls back to the built-in crop IDs only when
 * nothing usable is left.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class SpiritOfTheHarvestMoonConfig {

    private static final Logger LOG = LogManager.getLogger("SpiritOfTheHarvestMoon/Config:");
    /**
     * Serves both as the default for the config list and as the fallback when the configured list
     * resolves to no items.
     */
    private static final List<String> DEFAULT_OFFERING_ITEM_IDS = List.of(
            "minecraft:wheat",
            "minecraft:carrot",
            "minecraft:potato",
            "minecraft:pumpkin",
            "minecraft:melon_slice",
            "minecraft:beetroot"
    );

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> OFFERING_ITEM_IDS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("offerings");
        OFFERING_ITEM_IDS = builder
                .comment(
                        "Item registry IDs the Spirit of the Harvest Moon can request as offerings.",
                        "Examples: minecraft:wheat, minecraft:golden_carrot, other_mod:custom_crop",
                        "Invalid, missing, and air items are ignored. If no configured item is valid, the default crop list is used."
                )
                .defineList("items", DEFAULT_OFFERING_ITEM_IDS, SpiritOfTheHarvestMoonConfig::isResourceLocationString);
        builder.pop();

        SPEC = builder.build();
    }

    private SpiritOfTheHarvestMoonConfig() {
    }

    /**
     * Resolves again on every call, so warnings about bad entries repeat each time. Fallback
     * entries are resolved without logging, and the result keeps list order and any duplicates.
     */
    public static List<Item> getOfferingItems() {
        List<Item> configuredOfferings = resolveItems(OFFERING_ITEM_IDS.get(), true);
        if (!configuredOfferings.isEmpty()) {
            return configuredOfferings;
        }

        LOG.warn("No valid offering items were configured. Falling back to the default crop offerings.");
        return resolveItems(DEFAULT_OFFERING_ITEM_IDS, false);
    }

    /**
     * Checks syntax only. An ID that parses but is rejected by the registry lookup passes here and
     * is dropped later by resolveItems.
     */
    private static boolean isResourceLocationString(Object value) {
        return value instanceof String itemId && ResourceLocation.m_135820_(itemId) != null;
    }

    private static List<Item> resolveItems(List<? extends String> itemIds, boolean logInvalidItems) {
        List<Item> items = new ArrayList<>();

        // A bad entry is skipped on its own, so one typo does not discard the rest of the list.
        for (String itemId : itemIds) {
            ResourceLocation itemLocation = ResourceLocation.m_135820_(itemId);
            if (itemLocation == null) {
                if (logInvalidItems) {
                    LOG.warn("Ignoring invalid offering item id '{}'.", itemId);
                }
                continue;
            }

            Item item = BuiltInRegistries.f_257033_.m_7745_(itemLocation);
            // Entries whose lookup returns Items.f_41852_ are skipped, which can leave the list
            // empty and trigger the fallback in getOfferingItems.
            if (item == Items.f_41852_) {
                if (logInvalidItems) {
                    LOG.warn("Ignoring offering item id '{}' because it is air or is not registered.", itemId);
                }
                continue;
            }

            items.add(item);
        }

        return items;
    }
}
