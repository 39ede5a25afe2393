// Stand-in for Minecraft's Item (stubs/, not the real game).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    /** getDescription: the item's translation key, as no language is loaded here */
    public Component m_41466_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }
}
