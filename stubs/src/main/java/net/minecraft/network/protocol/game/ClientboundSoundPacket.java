// Stand-in for Minecraft's ClientboundSoundPacket (stubs/, not the real game): a sound played to this client.
package net.minecraft.network.protocol.game;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.network.protocol.Packet;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, float volume, float pitch) implements Packet<ClientGamePacketListener> {
}
