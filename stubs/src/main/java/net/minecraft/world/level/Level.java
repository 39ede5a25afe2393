// Stand-in for Minecraft's Level (stubs/, not the real game): time of day, moon phase, players and sounds.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    /** isClientSide; client and integrated server share this level in the stand-in, so it is the server's */
    public final boolean f_46443_ = false;
    protected long gameTime;
    protected long dayTime;

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /** isDay: night lasts from tick 13000 to 23000 of each day */
    public boolean m_46461_() {
        long time = dayTime % 24000L;
        return time < 13000L || time >= 23000L;
    }

    /** getMoonPhase: 0, the full moon, on day 0, then one phase a day */
    public int m_46941_() {
        return (int) (dayTime / 24000L % 8L);
    }

    /** players */
    public abstract List<? extends Player> m_6907_();

    /** getPlayerByUUID */
    @Nullable
    public Player m_46003_(UUID id) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getEntity by id */
    @Nullable
    public abstract Entity m_6815_(int id);

    /** getServer */
    public abstract MinecraftServer m_7654_();

    /** playSound at a block, heard by every player in range but the one excepted */
    public abstract void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** playSound at an entity */
    public abstract void m_6269_(@Nullable Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch);
}
