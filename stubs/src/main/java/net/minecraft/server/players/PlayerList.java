// Stand-in for Minecraft's PlayerList (stubs/, not the real game): the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Puts the player in the world of his level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.m_284548_().addPlayer(player);
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** broadcastSystemMessage */
    public void m_240416_(Component message, boolean overlay) {
        players.forEach(player -> player.m_213846_(message));
    }
}
