// Stand-in for Minecraft's ClientboundStopSoundPacket (stubs/, not the real game): stops the named sound (all where null) of a source (every source where null).
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.network.protocol.Packet;

public record ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) implements Packet<ClientGamePacketListener> {
}
