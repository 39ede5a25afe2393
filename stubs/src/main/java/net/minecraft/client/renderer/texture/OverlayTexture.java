// Stand-in for Minecraft's OverlayTexture (stubs/, not the real game).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10, packed */
    public static final int f_118083_ = 10 << 16;
}
