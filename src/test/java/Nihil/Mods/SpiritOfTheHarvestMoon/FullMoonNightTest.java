/*
 * Checks when and where the Spirit spawns on a full-moon night, and how the world flag and
 * sleeping behave around it, each test on a fresh Host. A stone at (0, 70, 0) above a player at
 * (0.5, 0.5) gives that player no valid spot. That leads to warnings and, 1000 ticks into the
 * window, a forced spawn.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.Events.HarvestMoonWorldData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class FullMoonNightTest {
    private final Host host = new Host();

    private boolean flag() {
        return HarvestMoonWorldData.get(host.level).isFullMoonEventActive();
    }

    @Test
    void j3SpiritAppearsAboveTheSpotAheadOfThePlayer() {
        ServerPlayer player = host.join("Farmer", 0.5, 0.5);
        SpiritOfTheHarvestMoonEntity spirit = host.spawn();
        // The Spirit appears 8 blocks along z from the player and 25 above 64 + 2.5, and the
        // target is paralysed for 200 ticks.
        assertEquals(8.5, spirit.m_20189_(), 1e-9);
        assertEquals(64 + 2.5 + 25, spirit.m_20186_(), 1e-9);
        assertEquals(200, player.getEffect(SpiritOfTheHarvestMoon.PARALYSIS.get()).getDuration());
        assertEquals(List.of("The Spirit of the Harvest Moon has appeared before Farmer"), Host.chat(player));
        assertTrue(flag());

        // Removing the Spirit does not let another spawn: 100 more ticks inside the window leave
        // none.
        spirit.m_146870_();
        host.tick(100);
        assertEquals(List.of(), host.spirits(), "one Spirit a night");
    }

    @Test
    void spawnsOnlyInTheWindowOfAFullMoonNight() {
        host.join("Farmer", 0.5, 0.5);
        // The window runs from 13099 to 16498, so one tick at 13098 or 16499 spawns nothing.
        // Neither does 13099 on day 1, which is not a full moon. at() clears state before each
        // probe.
        host.at(13098).tick(1);
        host.at(16499).tick(1);
        host.at(24000 + 13099).tick(10);
        assertEquals(List.of(), host.spirits());
        host.at(16498).tick(1);
        assertEquals(1, host.spirits().size());
    }

    @Test
    void theFirstPlayerWithAValidSpotIsChosen() {
        // Players are tried in joining order. A roof above, a block near the spot ahead, a block
        // between player and spot, and spectator mode each rule one out, so Free, the fifth, gets
        // the Spirit.
        ServerPlayer roofed = host.join("Roofed", 0.5, 0.5);
        host.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE);
        ServerPlayer blockedSpot = host.join("BlockedSpot", 100.5, 0.5);
        host.level.setBlock(new BlockPos(101, 68, 10), Blocks.STONE);
        ServerPlayer wallAhead = host.join("WallAhead", 200.5, 0.5);
        host.level.setBlock(new BlockPos(200, 66, 4), Blocks.STONE);
        ServerPlayer spectator = host.join("Spectator", 300.5, 0.5);
        spectator.setSpectator(true);
        ServerPlayer free = host.join("Free", 400.5, 0.5);
        SpiritOfTheHarvestMoonEntity spirit = host.spawn();
        assertEquals(400.5, spirit.m_20185_(), 1e-9);
        // The announcement reaches every player, not only the chosen one.
        assertTrue(Host.chat(blockedSpot).get(0).endsWith("Free"));
        assertEquals(List.of(), host.spirits().stream().filter(s -> s != spirit).toList());
    }

    @Test
    void j4WarningsEvery200TicksWithoutAValidSpot() {
        ServerPlayer player = host.join("Roofed", 0.5, 0.5);
        host.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE);
        // With only a roofed player the first window tick warns instead of spawning, and the next
        // warning comes 201 ticks later.
        host.at(13099).tick(1);
        assertEquals(List.of("Get out."), Host.chat(player));
        assertEquals(List.of("get_out"), Host.sounds(player));
        host.tick(200);
        assertEquals(1, Host.chat(player).size());
        host.tick(1);
        assertEquals(List.of("Get out.", "Get out."), Host.chat(player));
        assertEquals(List.of(), host.spirits());
    }

    @Test
    void j5ForcedSpawnMovesARandomPlayerToTheSurface() {
        ServerPlayer spectator = host.join("Spectator", 50.5, 0.5);
        spectator.setSpectator(true);
        ServerPlayer player = host.join("Roofed", 0.5, 0.5);
        host.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE);
        // 1000 ticks into the window, still with no valid spot, the spawn is forced. The roofed
        // player is lifted to 71, just above the stone at 70, and told why; the spectator is never
        // picked.
        host.at(14099).tick(1);
        assertEquals(71, player.m_20186_(), 1e-9);
        assertEquals("The Spirit of the Harvest Moon demands your presence...", Host.chat(player).get(0));
        assertEquals(1, host.spirits().size());
        assertEquals(List.of(), Host.chat(spectator).stream().filter(line -> line.contains("presence")).toList());
        assertTrue(flag());
    }

    @Test
    void j6DaytimeClearsTheFlag() {
        host.join("Farmer", 0.5, 0.5);
        host.spawn().m_146870_();
        // A tick at 23000 clears the flag, and eight days later, the next full moon, the Spirit
        // spawns again.
        host.level.setDayTime(23000);
        host.tick(1);
        assertFalse(flag());
        host.level.setDayTime(8 * 24000 + 13099);
        host.tick(1);
        assertEquals(1, host.spirits().size(), "the next full moon spawns again");
    }

    @Test
    void j7SleepIsRefusedOnlyAfterTheSpiritCame() {
        ServerPlayer player = host.join("Farmer", 0.5, 0.5);
        host.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE);
        // At 13500 the roofed player has only been warned, so a bed still works. After the forced
        // spawn at 14099 sleep is refused with a chat line, and on the next night it is allowed
        // again without any tick.
        host.at(13500).tick(1);
        assertNull(player.startSleepInBed(new BlockPos(0, 64, 0)), "before the Spirit came");
        host.at(14099).tick(1);
        assertSame(Player.BedSleepingProblem.NOT_POSSIBLE_NOW, player.startSleepInBed(new BlockPos(0, 64, 0)));
        assertEquals("You can't sleep during the harvest moon", Host.chat(player).get(Host.chat(player).size() - 1));
        host.level.setDayTime(24000 + 14000);
        assertNull(player.startSleepInBed(new BlockPos(0, 64, 0)), "another night");
    }
}
