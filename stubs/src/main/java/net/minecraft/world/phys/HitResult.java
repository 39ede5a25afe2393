// Stand-in for Minecraft's HitResult (stubs/, not the real game): what a ray hit, and where.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    /** getType */
    public Type m_6662_() {
        return type;
    }

    public Vec3 getLocation() {
        return location;
    }
}
