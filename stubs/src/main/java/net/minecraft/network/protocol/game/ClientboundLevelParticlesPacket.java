// Stand-in for Minecraft's ClientboundLevelParticlesPacket (stubs/, not the real game): particles shown at a point.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleTypes.Type particle, double x, double y, double z, int count) implements Packet<ClientGamePacketListener> {
}
