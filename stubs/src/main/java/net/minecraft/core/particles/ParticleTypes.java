// Stand-in for Minecraft's ParticleTypes (stubs/, not the real game): the particles the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public record Type(String name) {
    }

    public static final Type f_123755_ = new Type("large_smoke");
    public static final Type f_123744_ = new Type("flame");
}
