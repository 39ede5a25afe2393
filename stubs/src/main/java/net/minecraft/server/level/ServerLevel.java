// Stand-in for Minecraft's ServerLevel (stubs/, not the real game): open flat ground (solid below y 64) with
// the blocks a caller sets, its entities, and sounds and particles sent to the players in range.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public static final int GROUND_HEIGHT = 64;
    private static final int TOP = 320;
    private static final int BOTTOM = -64;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ServerLevel(MinecraftServer server, Map<String, CompoundTag> savedData) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    /** Advances the clock, ticks every entity (and the effects on living ones), then drops the discarded. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        entities.put(player.m_19879_(), player);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities.values());
    }

    @Override
    @Nullable
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always succeeds and replaces any entity with the same id, unlike Minecraft, which
        // refuses an entity whose UUID is already in the level and returns false.
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        // Any block not set through setBlock comes back as stone below GROUND_HEIGHT and air from
        // it up, unlike Minecraft, which reads the loaded chunk for every position.
        return blocks.getOrDefault(pos, pos.y() < GROUND_HEIGHT ? Blocks.STONE : Blocks.AIR);
    }

    /** getHeight: the y just above the column's highest solid block */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, unlike Minecraft, where each type counts different
        // blocks as the top of the column.
        for (int y = TOP; y > BOTTOM; y--) {
            BlockPos below = new BlockPos(x, y - 1, z);
            if (m_8055_(below).m_60838_(this, below)) return y;
        }
        return BOTTOM;
    }

    /** canSeeSky: nothing solid above */
    public boolean m_45527_(BlockPos pos) {
        return pos.y() >= m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.x(), pos.z());
    }

    /** hasChunk: the whole stand-in world is loaded */
    public boolean m_7232_(int chunkX, int chunkZ) {
        // Always true in this stub, unlike Minecraft, which answers whether that chunk is actually
        // loaded.
        return true;
    }

    /** clip: the first solid block on the way from one point to the other, in steps of 1/20 block */
    public HitResult m_45547_(ClipContext context) {
        // Only a hit type comes back, with no block, face or location, unlike Minecraft, which
        // walks each block the ray crosses and returns a BlockHitResult.
        Vec3 way = context.getTo().m_82546_(context.getFrom());
        int steps = (int) Math.ceil(way.m_82553_() * 20);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.getFrom().m_82549_(way.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (m_8055_(pos).m_60838_(this, pos)) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, Vec3.m_82512_(pos), sound, source, volume, pitch);
    }

    @Override
    public void m_6269_(@Nullable Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, at.m_20182_(), sound, source, volume, pitch);
    }

    private void playSound(@Nullable Player except, Vec3 at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sendNear(except, at, volume > 1.0F ? 16.0 * volume : 16.0, new ClientboundSoundPacket(sound, source, volume, pitch));
    }

    /** sendParticles: to every player within 32 blocks; the number of players reached */
    public int m_8767_(ParticleTypes.Type type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // The offsets dx, dy, dz and the speed are ignored and never reach the packet, unlike
        // Minecraft, which sends them to the client.
        return sendNear(null, new Vec3(x, y, z), 32.0, new ClientboundLevelParticlesPacket(type, x, y, z, count));
    }

    private int sendNear(@Nullable Player except, Vec3 at, double range, Packet<?> packet) {
        int reached = 0;
        for (ServerPlayer player : players) {
            if (player != except && player.m_20182_().m_82557_(at) < range * range) {
                player.f_8906_.m_9829_(packet);
                reached++;
            }
        }
        return reached;
    }
}
