// Stand-in for Minecraft's Packet (stubs/, not the real game): what a server sends to a client.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
