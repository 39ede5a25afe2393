// Stand-in for Minecraft's ServerPlayer (stubs/, not the real game): a player whose connection records all
// that reached it.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false));
    }
}
