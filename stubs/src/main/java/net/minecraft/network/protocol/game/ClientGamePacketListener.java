// Stand-in for Minecraft's ClientGamePacketListener (stubs/, not the real game): marks packets for the client.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
