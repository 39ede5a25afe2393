// Stand-in for Minecraft's MinecraftServer (stubs/, not the real game): one overworld, its players, and a tick
// that posts the server tick event around the world's tick. Saved data lives in the map it is given, so a
// new server on the same map is a restart.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(Map<String, CompoundTag> savedData) {
        this.overworld = new ServerLevel(this, savedData);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes the saved data back to the map. */
    public void stop() {
        overworld.m_8895_().save();
    }
}
