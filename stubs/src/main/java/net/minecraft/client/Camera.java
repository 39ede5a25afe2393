// Stand-in for Minecraft's Camera (stubs/, not the real game): the entity the view is seen from.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private Entity entity;

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
