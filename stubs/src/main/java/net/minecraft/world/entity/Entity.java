// Stand-in for Minecraft's Entity (stubs/, not the real game): position, rotation, synced data, ticking and NBT.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected final RandomSource f_19796_ = new RandomSource();
    public int f_19797_;
    public boolean f_19794_;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** tick */
    public void m_8119_() {
    }

    /** interact */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** getAddEntityPacket */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** sendSystemMessage: only a player reads chat */
    public void m_213846_(Component message) {
    }

    public EntityType<?> getType() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** getName */
    public Component m_7755_() {
        // Gives the type id as plain text, unlike Minecraft, which gives the type's translatable
        // description.
        return Component.m_237113_(type.toString());
    }

    /** getDisplayName */
    public Component m_5446_() {
        // Only a copy of the name, unlike Minecraft, which formats it with the entity's team and
        // adds hover and insertion data.
        return m_7755_().m_6881_();
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** discard */
    public void m_146870_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        position = pos;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        m_146884_(new Vec3(x, y, z));
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.getHeight();
    }

    protected float getEyeHeight() {
        return 0.85F * m_20206_();
    }

    /** getEyeY */
    public double m_20188_() {
        return m_20186_() + getEyeHeight();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return position.m_82520_(0, getEyeHeight(), 0);
    }

    /** getEyePosition at a partial tick; positions are not interpolated here */
    public Vec3 m_20299_(float partialTicks) {
        return m_146892_();
    }

    /** getRandomX */
    public double m_20208_(double scale) {
        return m_20185_() + type.getWidth() * (2.0 * f_19796_.nextDouble() - 1.0) * scale;
    }

    /** getRandomY */
    public double m_20187_() {
        return m_20186_() + m_20206_() * f_19796_.nextDouble();
    }

    /** getRandomZ */
    public double m_20262_(double scale) {
        return m_20189_() + type.getWidth() * (2.0 * f_19796_.nextDouble() - 1.0) * scale;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    /** getYRot: 0 faces +Z, 90 faces -X */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot: negative looks up */
    public float m_146909_() {
        return xRot;
    }

    /** setYRot */
    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    /** setXRot */
    public void m_146926_(float pitch) {
        xRot = pitch;
    }

    /** getLookAngle: the unit vector this entity looks along */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** lookAt: turns the anchor point towards the target */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.m_82546_(anchor.apply(this));
        m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
        m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0F);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /** saveWithoutId */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position is written as three separate doubles under X, Y and Z, unlike Minecraft, which
        // saves a Pos list along with motion, rotation and more.
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void load(CompoundTag tag) {
        // Reads back only what saveWithoutId wrote, so X, Y and Z must be present, unlike
        // Minecraft, which reads the Pos list.
        uuid = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_7378_(tag);
    }
}
