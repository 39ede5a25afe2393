// Stand-in for Minecraft's RenderType (stubs/, not the real game): how a buffer is drawn, and with what texture.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    /** lightning: untextured, coloured */
    public static RenderType m_110502_() {
        return new RenderType("lightning", null);
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }
}
