/*
 * Runs a once-per-night boss encounter on the server at the end of each tick. By day it clears the
 * saved "event active" flag and the warning cooldown. On a full-moon night it first looks for a
 * player whose spot 8 blocks ahead passes isValidSpawnArea. Without one, it broadcasts a "Get
 * out." warning until tick 14100 of the day, then forces a spawn on a random non-spectator. The
 * flag lives in HarvestMoonWorldData, so it persists across saves, and the bed handler reads it to
 * block sleep. startGlobalHunt is a separate public entry point that spawns hunting spirits around
 * every non-spectator.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Events;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.SoundRegistry;
import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = SpiritOfTheHarvestMoon.MOD_ID)
public class BossSpawner {
    /**
     * Shared by the forced-victim pick and the hunting-spirit ring placement.
     */
    private static final Random RANDOM = new Random();

    private static final Logger LOG = LogManager.getLogger("SpiritOfTheHarvestMoon/BossSpawner:");
    /**
     * Game time before which no new warning may be sent. Because it is static it is not saved, and
     * it is set back to zero each day so the next night starts with no cooldown.
     */
    private static long nextWarningTime = 0L;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the logic runs once per server tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel overworld = event.getServer().m_129783_();
        if (overworld == null) return;
        HarvestMoonWorldData worldData = HarvestMoonWorldData.get(overworld);
        // In daytime the flag is cleared so the next full moon can trigger again, and nothing else
        // runs.
        if (overworld.m_46461_()) {
            if (worldData.isFullMoonEventActive()) {
                LOG.info("Day has come. Resetting Full Moon event state.");
                worldData.setFullMoonEventActive(false); // Reset the flag
            }
            nextWarningTime = 0L;
            return;
        }
        if (isFullMoon(overworld)) {
            handleFullMoonNight(overworld, worldData);
        }
    }

    private static void handleFullMoonNight(ServerLevel level, HarvestMoonWorldData worldData) {
        // The spirit has already spawned tonight, so nothing happens until the day reset clears
        // the flag.
        if (worldData.isFullMoonEventActive()) {return;}

        // While the flag is false, every entity is scanned each tick. A leftover spirit sets the
        // flag instead of letting a second one spawn.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof SpiritOfTheHarvestMoonEntity) {
                LOG.warn("Found an existing Spirit entity, but worldData flag was false. Correcting flag and aborting spawn.");
                worldData.setFullMoonEventActive(true);
                return;
            }
        }

        // Time within the 24000-tick day cycle; for example, a total of 37100 gives 13100, the
        // start of the spawn window.
        long time = level.m_46468_() % 24000L;
        // Spawning is tried only from 13100 up to 16500. If no spirit spawns by then, the night
        // passes without one.
        if (time >= 13100L && time < 16500L) {
            ServerPlayer targetCandidate = null;

            // The first non-spectator, in list order, whose spot passes the checks is chosen.
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_5833_()) continue;
                Vec3 lookVec = player.m_20154_();
                // Only the X and Z of the look vector are kept, each scaled by 8, then 2.5 is
                // added to the height. Facing +X from (0,64,0) this gives (8,66.5,0). Looking up
                // or down shortens the offset. The same formula is used in spawnSpirit, so the
                // checked spot is where the spirit descends.
                Vec3 descentTargetPos = player.m_20182_()
                        .m_82549_(lookVec.m_82542_(8.0D, 0.0D, 8.0D))
                        .m_82520_(0.0D, 2.5D, 0.0D);
                BlockPos spawnCheckPos = BlockPos.m_274446_(descentTargetPos);

                if (isValidSpawnArea(player, spawnCheckPos, level)) {
                    targetCandidate = player;
                    break;
                }
            }

            if (targetCandidate != null) {
                LOG.info("Valid candidate found: {}. Spawning the Spirit.", targetCandidate.m_7755_().getString());
                spawnSpirit(targetCandidate);
                worldData.setFullMoonEventActive(true);
                return;
            }

            long currentTime = level.m_46467_();
            // Warnings go out only before 14100 and at most once per 200 ticks. Each one is a chat
            // broadcast plus a sound at every player's position.
            if (time < 14100L && currentTime > nextWarningTime) {
                level.m_7654_().m_6846_().m_240416_(Component.m_237113_("Get out."), false);
                level.m_6907_().forEach(p -> level.m_5594_(null, p.m_20183_(), SoundRegistry.GET_OUT.get(), p.m_5720_(), 1.0F, 1.0F));
                nextWarningTime = currentTime + 200L;
            }


            // From 14100 on, with no valid candidate, a random non-spectator is moved to the
            // surface of their own column and the spirit is spawned on them.
            if (time >= 14100L) {
                List<ServerPlayer> allPlayers = level.m_6907_().stream().filter(p -> !p.m_5833_()).toList();
                if (!allPlayers.isEmpty()) {
                    ServerPlayer victim = allPlayers.get(RANDOM.nextInt(allPlayers.size()));
                    LOG.info("Time limit reached. Forcing spawn on player: {}", victim.m_7755_().getString());
                    int x = (int) Math.floor(victim.m_20185_());
                    int z = (int) Math.floor(victim.m_20189_());
                    // x >> 4 and z >> 4 give the chunk coordinates. If that chunk is not loaded,
                    // the method returns without setting the flag, so the attempt repeats next
                    // tick.
                    if (!level.m_7232_(x >> 4, z >> 4)) return;
                    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    // Adding 0.5 centres the player on the block, at the heightmap top that
                    // ignores leaves.
                    victim.m_6021_(x + 0.5, y, z + 0.5);
                    victim.m_213846_(Component.m_237113_("The Spirit of the Harvest Moon demands your presence..."));
                    spawnSpirit(victim);
                    // If every player is a spectator, nothing is set and the forced spawn is
                    // retried each tick until 16500.
                    worldData.setFullMoonEventActive(true);
                }
            }
        }
    }

    /**
     * Ignores the world-data flag and the time window; the caller decides when this runs.
     */
    public static void startGlobalHunt(ServerLevel level) {
        LOG.warn("Global Hunt Started! Spawning hunting spirits for all non-spectator players.");
        level.m_6907_().stream()
                .filter(player -> !player.m_5833_())
                .forEach(BossSpawner::spawnHuntingSpirit);
    }

    private static void spawnHuntingSpirit(ServerPlayer target) {
        ServerLevel level = target.m_284548_();
        // Picks a random point on a ring 15 to 20 blocks from the target, one block above the
        // surface height of that column. For example, angle 0 and distance 15 places the spirit 15
        // blocks along +X.
        double angle = RANDOM.nextDouble() * 2.0 * Math.PI;
        double distance = 15.0 + (RANDOM.nextDouble() * 5.0); // Spawn 15-20 blocks away
        double x = target.m_20185_() + Math.cos(angle) * distance;
        double z = target.m_20189_() + Math.sin(angle) * distance;
        double y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z)) + 1;

        SpiritOfTheHarvestMoonEntity spirit = new SpiritOfTheHarvestMoonEntity(ModEntities.HARVEST_MOON_SPIRIT.get(), level);
        spirit.m_6034_(x, y, z);
        spirit.initializeAsHunter(target);
        level.m_7967_(spirit);
    }

    /**
     * The spirit starts 25 blocks above the descent point and is told to move down to it. The
     * target gets paralysis for 200 ticks at amplifier 0, with the ambient and visible flags both
     * false.
     */
    private static void spawnSpirit(ServerPlayer target) {
        ServerLevel level = target.m_284548_();
        Vec3 lookVec = target.m_20154_();
        Vec3 descentTargetPos = target.m_20182_()
                .m_82549_(lookVec.m_82542_(8.0D, 0.0D, 8.0D))
                .m_82520_(0.0D, 2.5D, 0.0D);
        Vec3 spawnPos = descentTargetPos.m_82520_(0.0D, 25.0D, 0.0D);
        target.m_7292_(new MobEffectInstance(SpiritOfTheHarvestMoon.PARALYSIS.get(), 200, 0, false, false));
        SpiritOfTheHarvestMoonEntity spirit = new SpiritOfTheHarvestMoonEntity(ModEntities.HARVEST_MOON_SPIRIT.get(), level);
        spirit.m_146884_(spawnPos);
        spirit.setTarget(target);
        spirit.startDescending(descentTargetPos); // Tell the spirit where to go
        level.m_7967_(spirit);
        // The target's display name is appended, and the message is broadcast to all players.
        Component message = Component.m_237113_("The Spirit of the Harvest Moon has appeared before ")
                .m_7220_(target.m_5446_());
        level.m_7654_().m_6846_().m_240416_(message, false);
    }

    @SubscribeEvent
    public static void onPlayerTrySleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        // Sleep is refused only when it is a full-moon night and the saved flag is set. Before the
        // spirit spawns, players can still sleep. Outside a ServerLevel, eventIsActive stays
        // false.
        boolean fullMoon = isFullMoon(player.m_9236_());
        boolean eventIsActive = false;
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            HarvestMoonWorldData worldData = HarvestMoonWorldData.get(serverLevel);
            eventIsActive = worldData.isFullMoonEventActive();
        }
        if (fullMoon && eventIsActive) {
            event.setResult(Player.BedSleepingProblem.NOT_POSSIBLE_NOW);
            player.m_213846_(Component.m_237113_("You can't sleep during the harvest moon"));
        }
    }

    private static boolean isValidSpawnArea(ServerPlayer player, BlockPos spawnCenter, ServerLevel level) {
        // Both the player's block and the spawn centre must pass the same level check before any
        // blocks are scanned.
        if (!level.m_45527_(player.m_20183_()))return false;
        if (!level.m_45527_(spawnCenter))return false;
        // -checkRadius / 2 is integer division, giving -1. The box therefore runs from centre-1 to
        // centre+2 on each axis, 64 positions, and any block that meets the shape test rejects the
        // spot.
        int checkRadius = 2;
        for (BlockPos pos : BlockPos.m_121940_(
                spawnCenter.m_7918_(-checkRadius / 2, -checkRadius / 2, -checkRadius / 2),
                spawnCenter.m_7918_(checkRadius, checkRadius, checkRadius))) {
            if (level.m_8055_(pos).m_60838_(level, pos)) {
                return false;
            }
        }
        Vec3 playerEyePos = player.m_146892_();
        Vec3 spawnVec = Vec3.m_82512_(spawnCenter);

        // A ray from the player's eyes to the centre of the spawn block, using block collision
        // shapes and ignoring fluids. The spot is valid only if the ray hits no block.
        ClipContext context = new ClipContext(
                playerEyePos,
                spawnVec,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        );

        return level.m_45547_(context).m_6662_() != HitResult.Type.BLOCK;
    }

    private static boolean isFullMoon(Level level) {
        // Moon phase 0 at night counts as a full moon, so the bed handler and the tick handler
        // agree.
        return level.m_46941_() == 0 && !level.m_46461_();
    }
}
