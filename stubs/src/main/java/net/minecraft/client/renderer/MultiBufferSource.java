// Stand-in for Minecraft's MultiBufferSource (stubs/, not the real game). BufferSource records each vertex
// drawn, in world space after the pose, with its render type, colour and texture coordinates.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    record Vertex(RenderType type, float x, float y, float z, int alpha, float u, float v) {
    }

    /**
     * Keeps vertices in a list and never draws them, unlike the game's BufferSource, which fills
     * byte buffers and draws them.
     */
    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                private float x, y, z, u, v;
                private int alpha;

                @Override
                public VertexConsumer m_5483_(double x, double y, double z) {
                    this.x = (float) x;
                    this.y = (float) y;
                    this.z = (float) z;
                    return this;
                }

                @Override
                public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                    // Only alpha is kept; red, green and blue are dropped, while the game keeps
                    // all four.
                    this.alpha = alpha;
                    return this;
                }

                @Override
                public VertexConsumer m_7421_(float u, float v) {
                    this.u = u;
                    this.v = v;
                    return this;
                }

                @Override
                public void m_5752_() {
                    vertices.add(new Vertex(type, x, y, z, alpha, u, v));
                }
            };
        }
    }
}
