/*
 * Builds and drives an in-memory server for the tests. The mod is loaded once per test JVM, when
 * the class is first used. Each Host wraps a new server over a save map that a later Host can
 * reuse to simulate a restart. Time moves only through setDayTime and ticks, and the static
 * helpers read the packets a player was sent, in order.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Plays the host in the tests: the mod loaded once, as Forge loads it, and a new server a test. */
final class Host {
    static {
        try {
            // A fresh temporary directory keeps tests apart from real files; a failure here makes
            // the class, and so every test, fail to initialise.
            ModLoader.load(Files.createTempDirectory("harvest-moon"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final Map<String, CompoundTag> save;
    final MinecraftServer server;
    final ServerLevel level;

    Host() {
        this(new HashMap<>());
    }

    Host(Map<String, CompoundTag> save) {
        this.save = save;
        this.server = new MinecraftServer(save);
        this.level = server.m_129783_();
    }

    /** A day tick first, so no state of an earlier night is left; then the clock stands at dayTime. */
    Host at(long dayTime) {
        // A tick at time 0 runs the daytime handling, which clears the full-moon flag
        // (FullMoonNightTest j6), before the clock is set.
        level.setDayTime(0);
        tick(1);
        level.setDayTime(dayTime);
        return this;
    }

    ServerPlayer join(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6034_(x, ServerLevel.GROUND_HEIGHT, z);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    List<SpiritOfTheHarvestMoonEntity> spirits() {
        return StreamSupport.stream(level.m_8583_().spliterator(), false)
                .filter(SpiritOfTheHarvestMoonEntity.class::isInstance).map(SpiritOfTheHarvestMoonEntity.class::cast).toList();
    }

    /** The Spirit spawned on the first tick of the spawn window. */
    SpiritOfTheHarvestMoonEntity spawn() {
        // get(0) throws if nothing spawned, which fails the calling test.
        at(13099).tick(1);
        return spirits().get(0);
    }

    /** Ticks until the Spirit has come down and played its introduction. */
    SpiritOfTheHarvestMoonEntity awaiting() {
        SpiritOfTheHarvestMoonEntity spirit = spawn();
        // The 1000-tick cap ends a run that never reaches AWAITING_OFFER; the Spirit is returned
        // anyway, so the caller's assertions catch it.
        for (int i = 0; i < 1000 && spirit.getPhase() != SpiritOfTheHarvestMoonEntity.Phase.AWAITING_OFFER; i++) tick(1);
        return spirit;
    }

    static <T> Stream<T> received(ServerPlayer player, Class<T> type) {
        return player.f_8906_.sent.stream().filter(type::isInstance).map(type::cast);
    }

    static List<String> chat(ServerPlayer player) {
        return received(player, ClientboundSystemChatPacket.class).map(p -> p.content().getString()).toList();
    }

    static List<String> sounds(ServerPlayer player) {
        // Only the path is kept, so mod sounds and vanilla ones such as entity.villager.no compare
        // as bare strings.
        return received(player, ClientboundSoundPacket.class).map(p -> p.sound().getLocation().getPath()).toList();
    }

    static void forget(ServerPlayer player) {
        player.f_8906_.sent.clear();
    }

    static Packet<?> last(ServerPlayer player) {
        return player.f_8906_.sent.get(player.f_8906_.sent.size() - 1);
    }
}
