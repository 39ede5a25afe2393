// Stand-in for Minecraft's BuiltInRegistries (stubs/, not the real game).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /** ITEM, defaulting to air; Items fills it when the game boots. */
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));
}
