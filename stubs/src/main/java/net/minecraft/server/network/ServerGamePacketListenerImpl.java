// Stand-in for Minecraft's ServerGamePacketListenerImpl (stubs/, not the real game): a player's connection,
// which keeps every packet sent to that player for the caller to read.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    /** send */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}
