// Stand-in for Minecraft's ClientboundCustomPayloadPacket (stubs/, not the real game): a mod channel's message, as bytes.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.Packet;

public record ClientboundCustomPayloadPacket(ResourceLocation channel, byte[] data) implements Packet<ClientGamePacketListener> {
}
