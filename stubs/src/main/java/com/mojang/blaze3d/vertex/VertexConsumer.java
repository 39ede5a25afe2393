// Stand-in for Minecraft's VertexConsumer (stubs/, not the real game): takes one vertex's parts, then ends it.
// Overlay, light and normal only shade a real picture, so they are taken and dropped.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** endVertex */
    void m_5752_();

    /** vertex, moved by the pose matrix */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f at = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(at.x, at.y, at.z);
    }

    /** overlayCoords */
    default VertexConsumer m_86008_(int overlay) {
        return this;
    }

    /** uv2, the light */
    default VertexConsumer m_85969_(int light) {
        return this;
    }

    /** normal */
    default VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }
}
