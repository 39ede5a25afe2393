// Stand-in for Minecraft's client (stubs/, not the real game). Client and integrated server run in one process,
// as in single-player, so the client's player and level are the server's: ids resolve in the server's level.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public Player f_91074_;
    /** level */
    public Level f_91073_;
    /** screen: the open menu, or null */
    public Screen f_91080_;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Plays as this player: his level is the client's, and the camera follows him. */
    public void join(ServerPlayer player) {
        f_91074_ = player;
        f_91073_ = player.m_9236_();
        entityRenderDispatcher.f_114358_.setEntity(player);
    }
}
