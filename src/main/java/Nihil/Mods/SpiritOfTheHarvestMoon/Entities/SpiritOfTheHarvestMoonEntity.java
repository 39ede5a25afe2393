/*
 * Runs a one-target night event as a server-side entity. It moves toward a set position, plays an
 * intro dialogue, and then asks for one random offering item. A correct offering marks the world
 * data and ends in VANISHING. If the level time modulo 24000 reaches 18000 first, a fail dialogue
 * plays instead, and vanishing may then start a global hunt. Phase, alpha, offering key and mouth
 * state live in synced entity data. One countdown, actionTimer, with one Runnable sequences every
 * step, and TimerType records which Runnable is pending so it can be rebuilt after loading. A
 * separate HUNTING mode chases the target and applies effects.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Entities;

import Nihil.Mods.SpiritOfTheHarvestMoon.Config.SpiritOfTheHarvestMoonConfig;
import Nihil.Mods.SpiritOfTheHarvestMoon.Dialogue.DialogueRegistry;
import Nihil.Mods.SpiritOfTheHarvestMoon.Dialogue.DialogueScript;
import Nihil.Mods.SpiritOfTheHarvestMoon.Events.BossSpawner;
import Nihil.Mods.SpiritOfTheHarvestMoon.Events.HarvestMoonWorldData;
import Nihil.Mods.SpiritOfTheHarvestMoon.Network.HFNetwork;
import Nihil.Mods.SpiritOfTheHarvestMoon.Network.msg.SyncCameraStateS2C;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.SoundRegistry;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpiritOfTheHarvestMoonEntity extends Entity {

    /**
     * Stored by ordinal in DATA_PHASE and in the saved "Phase" int, so reordering these constants
     * changes the meaning of existing saves and synced values.
     */
    public enum Phase { DESCENDING, AWAITING_OFFER, HUNTING, VANISHING }

    private static final Logger LOG = LogManager.getLogger("SpiritOfTheHarvestMoon/SHM:");
    /**
     * Threshold for the m_20280_ value in applyProximityAura; below it the aura effects are
     * reapplied every tick.
     */
    private static final double MELEE_ATTACK_RANGE_SQ = 9.0;

    /**
     * Distance moved per tick along the normalized direction; a target 10 units away is reached in
     * about 25 ticks.
     */
    private static final double DESCENT_SPEED = 0.4;
    /**
     * Compared as a square (0.25) against m_82557_; because the 0.4 step is smaller than this
     * radius, descent enters the stop radius instead of stepping past it.
     */
    private static final double MIN_DISTANCE_TO_STOP = 0.5;

    private boolean taskComplete = false;
    /**
     * Latch for the midnight fail check. It is not written to NBT, so a loaded entity starts with
     * it false.
     */
    private boolean taskFailed = false;
    /**
     * Latch for the survive branch; it also stops handleHuntingTick once set. It is not saved
     * either.
     */
    private boolean dayTime = false;

    public static final EntityDataAccessor<Boolean> DATA_IS_MOUTH_OPEN = SynchedEntityData.m_135353_(SpiritOfTheHarvestMoonEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds a Phase ordinal; read back through getPhase, which indexes Phase.values().
     */
    public static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(SpiritOfTheHarvestMoonEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Float> DATA_ALPHA = SynchedEntityData.m_135353_(SpiritOfTheHarvestMoonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Registry key string of the demanded item; the empty string means none has been chosen yet.
     */
    public static final EntityDataAccessor<String> DATA_REQUIRED_OFFERING = SynchedEntityData.m_135353_(SpiritOfTheHarvestMoonEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> DATA_TASK_COMPLETE = SynchedEntityData.m_135353_(SpiritOfTheHarvestMoonEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Namespaces most keys; TargetUUID, isDescending, descentTarget*, Phase and ActionTimer are
     * written without it.
     */
    private static final String NBT_PREFIX = "SOTHM.";
    private static final String NBT_DATA_VERSION = NBT_PREFIX + "DataVersion";
    private static final int CURRENT_DATA_VERSION = 1;
    private static final String NBT_ALPHA = NBT_PREFIX + "Alpha";
    private static final String NBT_REQUIRED_OFFERING_ID = NBT_PREFIX + "RequiredOfferingId";
    private static final String NBT_REQUIRED_OFFERING_COUNT = NBT_PREFIX + "RequiredOfferingCount";
    private static final String NBT_TASK_COMPLETE = NBT_PREFIX + "TaskComplete";
    private static final String NBT_ATTACK_COOLDOWN = NBT_PREFIX + "AttackCooldown";

    /**
     * The value is saved with name(), so a renamed constant makes older saves fall back to NONE
     * through the catch in the load method.
     */
    private static final String NBT_TIMER_TYPE = NBT_PREFIX + "TimerType";
    /**
     * Runnables cannot be saved, so the pending callback is saved as one of these names and
     * rebuilt on load. Only INTRO_TO_AWAITING, FAIL_TO_VANISH and VANISH_DELAY rebuild a callback;
     * the rest load as no callback.
     */
    public enum TimerType {
        NONE, INTRO_TO_AWAITING, FAIL_TO_VANISH, VANISH_DELAY, HUNT_COOLDOWN
    }
    /**
     * Persistent identity of the target; targetPlayer is looked up again from it on every tick.
     */
    private UUID targetUUID;
    @Nullable private Player targetPlayer;
    /**
     * Set when the looked-up player object changes to a non-null one, so the camera packet is
     * re-sent once for the new object.
     */
    private boolean needsCameraStateSync = false;

    private boolean isDescending = false;
    private Vec3 descentTargetPos = null;

    /**
     * Single timer slot: starting a new timer replaces both the count and the pending callback.
     */
    private int actionTimer = 0;
    private Runnable onTimerComplete = null;
    /**
     * Kept at 1 or more and reset to 1 whenever a new offering is chosen.
     */
    private int requiredOfferingCount = 1;
    /**
     * Ticks left until the next ranged attack while HUNTING.
     */
    private int attackCooldown = 0;

    private TimerType timerType = TimerType.NONE;

    @Nullable private DialogueScript currentDialogue;
    /**
     * Ticks since the current dialogue started; divided by 20 to compare against the script's
     * timestamps in seconds.
     */
    private int mouthAnimationTicks = 0;
    /**
     * Index of the next timestamp that will toggle the mouth flag.
     */
    private int currentTimestampIndex = 0;

    public float getAlpha() {
        return this.f_19804_.m_135370_(DATA_ALPHA);
    }

    /**
     * Clamps to [0, 1]; for example 1.3 is stored as 1.0.
     */
    public void setAlpha(float v) {
        this.f_19804_.m_135381_(DATA_ALPHA, Mth.m_14036_(v, 0f, 1f));
    }

    public boolean isTaskComplete() {
        return this.f_19804_.m_135370_(DATA_TASK_COMPLETE);
    }

    public void setTaskComplete(boolean v) {
        this.f_19804_.m_135381_(DATA_TASK_COMPLETE, v);
    }

    public String getRequiredOfferingId() {
        return this.f_19804_.m_135370_(DATA_REQUIRED_OFFERING);
    }

    /**
     * A null location is stored as the empty string. m_6096_ then answers FAIL, and
     * setPhase(AWAITING_OFFER) chooses a new offering.
     */
    public void setRequiredOfferingId(ResourceLocation rl) {
        this.f_19804_.m_135381_(DATA_REQUIRED_OFFERING, rl == null ? "" : rl.toString());
    }

    public int getRequiredOfferingCount() {
        return requiredOfferingCount;
    }

    public void setRequiredOfferingCount(int c) {
        // Zero or negative counts become 1.
        this.requiredOfferingCount = Math.max(1, c);
    }

    public int getAttackCooldown() {
        return attackCooldown;
    }

    public void setAttackCooldown(int cd) {
        // Negative values become 0.
        this.attackCooldown = Math.max(0, cd);
    }

    public TimerType getTimerType() { return timerType; }

    /**
     * Maps null to NONE, so the save method can call timerType.name() without a null check.
     */
    public void setTimerType(TimerType t) { this.timerType = t == null ? TimerType.NONE : t; }

    public SpiritOfTheHarvestMoonEntity(EntityType<? extends SpiritOfTheHarvestMoonEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // Starting values for the synced data: mouth closed, phase DESCENDING, fully opaque, no
        // offering, task not complete.
        this.f_19804_.m_135372_(DATA_IS_MOUTH_OPEN, false);
        this.f_19804_.m_135372_(DATA_PHASE, Phase.DESCENDING.ordinal());
        this.f_19804_.m_135372_(DATA_ALPHA, 1.0f);
        this.f_19804_.m_135372_(DATA_REQUIRED_OFFERING, "");
        this.f_19804_.m_135372_(DATA_TASK_COMPLETE, false);
    }

    public Phase getPhase() {
        // An out-of-range stored ordinal, such as a saved Phase of 7, throws
        // ArrayIndexOutOfBoundsException here.
        return Phase.values()[this.f_19804_.m_135370_(DATA_PHASE)];
    }

    @SuppressWarnings("resource")
    public void setPhase(Phase phase) {
        // Returns early when m_5776_ holds or the phase is unchanged, so each entry action below
        // runs once per real change. DESCENDING has no entry action.
        if (this.m_9236_().m_5776_() || this.getPhase() == phase) return;
        this.f_19804_.m_135381_(DATA_PHASE, phase.ordinal());

        switch (phase) {
            case AWAITING_OFFER -> {
                // An offering already set, for example one restored from NBT, is kept rather than
                // rerolled.
                if (this.getRequiredOfferingId().isEmpty()) {
                    decideOffering();
                }
            }
            case HUNTING -> {
                // The warning message and background sound go to the target only, and only if one
                // is resolved.
                if (targetPlayer != null) {
                    targetPlayer.m_213846_(Component.m_237113_("The Spirit of the Harvest Moon is not happy...").m_130940_(ChatFormatting.RED));
                    this.m_9236_().m_6269_(null, targetPlayer, SoundRegistry.SHM_BACKGROUND.get(), SoundSource.HOSTILE, 0.6f, 1.0f);
                }
            }
            case VANISHING -> {
                // Dropping the pending callback means no earlier dialogue timer can fire after the
                // spirit starts vanishing.
                this.actionTimer = 0;
                this.onTimerComplete = null;
                this.f_19804_.m_135381_(DATA_ALPHA, 0f);
            }
        }
    }

    /**
     * A duration of 0 or less stores the callback but never runs it, because the tick only counts
     * down from a positive value.
     */
    public void startActionTimer(int durationTicks, Runnable onCompleteAction) {
        this.actionTimer = durationTicks;
        this.onTimerComplete = onCompleteAction;
    }

    @SuppressWarnings("resource")
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this return runs only when m_5776_ is false.
        if (this.m_9236_().m_5776_()) return;

        // Time of day in the range 0 to 23999, used only for the 18000 fail threshold.
        long time = m_9236_().m_46468_() % 24000;

        // An entity with no target id removes itself immediately.
        if (targetUUID == null) {
            this.m_146870_();
            return;
        }
        // Looked up every tick, so any stale player object is replaced as soon as the lookup
        // returns a different one.
        Player resolvedTarget = this.m_9236_().m_46003_(this.targetUUID);
        if (resolvedTarget != targetPlayer) {
            this.targetPlayer = resolvedTarget;
            this.needsCameraStateSync = (resolvedTarget != null);
        }
        // With no resolved target the tick stops here, so timers, phase handlers and mouth
        // animation pause until the player is found again.
        if (targetPlayer == null) return;
        if (!targetPlayer.m_6084_()) {
            this.m_146870_(); return;
        }

        if (needsCameraStateSync && targetPlayer instanceof ServerPlayer serverPlayer) {
            syncCameraState(serverPlayer);
            needsCameraStateSync = false;
        }

        // While descending, the target is turned each tick to look at this entity's position;
        // handleDescendingTick repeats the same call for the cached target.
        if (isDescending && !this.m_9236_().m_5776_() && targetUUID != null) {
            Player player = this.m_9236_().m_46003_(this.targetUUID);
            if (player instanceof ServerPlayer eyesPlayer) {
                eyesPlayer.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_());
            }
        }

        // The callback runs on the tick the count reaches 0, so a duration of 60 fires on the 60th
        // tick. A callback that starts another timer would lose its new callback to the null
        // assignment that follows run().
        if (this.actionTimer > 0) {
            this.actionTimer--;
            if (this.actionTimer == 0 && this.onTimerComplete != null) {
                this.onTimerComplete.run();
                this.onTimerComplete = null;
            }
        }

        // Fires once: taskFailed latches it, and the phase stays AWAITING_OFFER until the fail
        // timer switches to VANISHING.
        if (time >= 18000 && this.getPhase() == Phase.AWAITING_OFFER && !this.taskFailed) {
            // Stops HOSTILE sounds for every player on the server list, then plays the fail sound
            // to each of them.
            this.m_9236_().m_7654_().m_6846_().m_11314_().forEach(onlinePlayer ->
                    onlinePlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.HOSTILE))
            );
            this.m_9236_().m_7654_().m_6846_().m_11314_().forEach(onlinePlayer ->
                    this.m_9236_().m_6269_(null, onlinePlayer, SoundRegistry.SHM_FAIL.get(), SoundSource.HOSTILE, 0.8f, 1.0f)
            );
            this.taskFailed = true;
            // Still AWAITING_OFFER at this point, so startFailSequence passes its guard. The
            // return skips the phase handlers and mouth animation for this tick.
            startFailSequence();
            LOG.warn("START MIDNIGHT HUNT");
            return;
        }

        // Runs once, latched by dayTime, the first time this level check holds while the spirit
        // is not already vanishing.
        if (this.m_9236_().m_46461_() && this.getPhase() != Phase.VANISHING && !this.dayTime) {
            LOG.warn("SET VANISH");
            this.dayTime = true;
            // Clearing the slot cancels any pending fail or success timer, so the survive dialogue
            // decides when VANISHING starts.
            this.actionTimer = 0;
            this.onTimerComplete = null;
            this.m_9236_().m_7654_().m_6846_().m_11314_().forEach(onlinePlayer ->
                    onlinePlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null))
            );
            this.m_9236_().m_7654_().m_6846_().m_11314_().forEach(onlinePlayer ->
                    this.m_9236_().m_6269_(null, onlinePlayer, SoundRegistry.SHM_SURVIVE.get(), SoundSource.HOSTILE, 0.8f, 1.0f)
            );
            playDialogue(DialogueRegistry.SHM_SURVIVE);
            // Seconds to ticks, truncated; for example 4.55 s gives 91 ticks. This replaces the
            // timer that playDialogue just started.
            int durationTicks = (int) (DialogueRegistry.SHM_SURVIVE.getDurationInSeconds() * 20.0F);
            this.startActionTimer(durationTicks, () -> this.setPhase(Phase.VANISHING));
        }

        // AWAITING_OFFER has no per-tick handler; it ends through m_6096_, the 18000 check or the
        // survive branch.
        switch (this.getPhase()) {
            case HUNTING -> { if (!dayTime) handleHuntingTick();}
            case VANISHING -> { handleVanishingTick();}
            case DESCENDING -> { handleDescendingTick(); }
        }

        handleMouthAnimationTick();
    }

    private void handleDescendingTick() {
        if (isDescending) {
            handleDescendingMovement();
            if (targetPlayer instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_());
            }
        }
    }

    private void decideOffering() {
        if (this.m_9236_().m_5776_()) return;

        List<Item> possibleOfferings = SpiritOfTheHarvestMoonConfig.getOfferingItems();
        // The random index needs a non-empty config list, since get has no valid index on an empty
        // one.
        Item chosenOffering = possibleOfferings.get(this.f_19796_.m_188503_(possibleOfferings.size()));
        // Saved as the registry key string so m_6096_ can resolve it back into an Item.
        String offeringKey = BuiltInRegistries.f_257033_.m_7981_(chosenOffering).toString();
        this.f_19804_.m_135381_(DATA_REQUIRED_OFFERING, offeringKey);

        if (targetPlayer != null) {
            Component offeringName = chosenOffering.m_41466_().m_6881_().m_130940_(getOfferingColor(chosenOffering));

            Component message = Component.m_237113_("The Spirit of the Harvest Moon demands ")
                    .m_7220_(offeringName)
                    .m_130946_(" as an offering...");

            targetPlayer.m_213846_(message);
        }

        this.requiredOfferingCount = 1;
    }

    private ChatFormatting getOfferingColor(Item offering) {
        // Items are matched by identity; any offering not listed here is shown in AQUA.
        if (offering == Items.f_42405_ || offering == Items.f_42620_)
            return ChatFormatting.YELLOW;

        if (offering == Items.f_42619_ || offering == Items.f_42046_)
            return ChatFormatting.GOLD;

        if (offering == Items.f_42575_)
            return ChatFormatting.RED;

        if (offering == Items.f_42732_)
            return ChatFormatting.DARK_RED;

        return ChatFormatting.AQUA;
    }

    @SuppressWarnings("resource")
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Runs only when m_5776_ is false. Interaction has no effect outside AWAITING_OFFER.
        if (this.m_9236_().m_5776_()) return InteractionResult.PASS;
        if (this.getPhase() == Phase.AWAITING_OFFER) {
            ItemStack heldStack = player.m_21120_(hand);
            if (heldStack.m_41619_()) {
                LOG.warn("Empty hand");
                return InteractionResult.PASS;
            }
            String requiredOfferingKey = this.f_19804_.m_135370_(DATA_REQUIRED_OFFERING);
            // No offering has been chosen yet, so nothing can be matched.
            if (requiredOfferingKey.isEmpty()) return InteractionResult.FAIL;

            // The key came from the registry's own toString, so it parses back into the same
            // location.
            Item requiredItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(requiredOfferingKey));

            if (heldStack.m_150930_(requiredItem)) {
                LOG.warn("Correct offering received from player " + player.m_7755_().getString());
                // At most one item is taken, whatever requiredOfferingCount holds; nothing is
                // taken when f_35937_ is set.
                if (!player.m_150110_().f_35937_) heldStack.m_41774_(1);
                this.startSuccessSequence();
                return InteractionResult.SUCCESS;
            } else {
                player.m_213846_(Component.m_237113_("The Spirit of the Moon rejects your offering..."));
                this.m_9236_().m_6269_(null, player, SoundEvents.f_12507_, player.m_5720_(), 1.0F, 1.0F);
                // CONSUME marks the interaction as handled even though the offering is refused.
                return InteractionResult.CONSUME;
            }
        }

        return InteractionResult.PASS;
    }

    @SuppressWarnings("resource")
    public void startSuccessSequence() {
        // Guard on f_46443_; the world-data update below only happens on a ServerLevel.
        if (this.m_9236_().f_46443_) return;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            LOG.warn("Player succeeded. Updating world data to mark event as active for the night.");
            HarvestMoonWorldData worldData = HarvestMoonWorldData.get(serverLevel);
            worldData.setFullMoonEventActive(true);
        }

        // Sounds are stopped for the server's player list, but the success sound plays only to the
        // players returned by m_6907_.
        this.m_9236_().m_7654_().m_6846_().m_11314_().forEach(onlinePlayer ->
                onlinePlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.HOSTILE))
        );

        this.m_9236_().m_6907_().forEach(onlinePlayer ->
                this.m_9236_().m_6269_(null, onlinePlayer, SoundRegistry.SHM_SUCCESS.get(), SoundSource.HOSTILE, 1.0f, 1.0f)
        );

        // Clears any pending fail timer so it cannot switch to VANISHING before the success
        // dialogue ends.
        this.actionTimer = 0;
        this.onTimerComplete = null;
        this.taskComplete = true;
        // The synced flag is what handleVanishingTick reads; when it is true, vanishing skips the
        // global hunt.
        this.setTaskComplete(true); // synced to clients
        playDialogue(DialogueRegistry.SHM_SUCCESS);
        int durationTicks = (int) (DialogueRegistry.SHM_SUCCESS.getDurationInSeconds() * 20.0F);
        // Set after playDialogue, which only writes INTRO or FAIL types, so VANISH_DELAY is what
        // gets saved and rebuilt.
        this.setTimerType(TimerType.VANISH_DELAY);
        this.startActionTimer(durationTicks, () -> this.setPhase(Phase.VANISHING));
    }

    public void startFailSequence() {
        // Only the offering phase can fail; in any other phase this does nothing.
        if (this.getPhase() != Phase.AWAITING_OFFER) return;

        playDialogue(DialogueRegistry.SHM_FAIL);
        int durationTicks = (int) (DialogueRegistry.SHM_FAIL.getDurationInSeconds() * 20.0F);
        LOG.warn("Start timer for vanish");
        // Replaces the callback that playDialogue just started. That callback would also have
        // reset timerType, so FAIL_TO_VANISH stays saved until the phase changes.
        this.startActionTimer(durationTicks, () -> this.setPhase(Phase.VANISHING));
    }

    @SuppressWarnings("resource")
    public void initializeAsHunter(Player target) {
        this.setTarget(target);
        this.setPhase(Phase.HUNTING);
        this.f_19804_.m_135381_(DATA_ALPHA, 1.0f);
    }
    @SuppressWarnings("resource")
    private void handleHuntingTick() {
        // The caller in m_8119_ has already returned when targetPlayer is null.
        assert this.targetPlayer != null;
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, targetPlayer.m_146892_());
        Vec3 directionToPlayer = targetPlayer.m_20182_().m_82546_(this.m_20182_()).m_82541_();

        // Below 1.5 the step is scaled by 0.0, so the entity holds its position; otherwise it
        // moves 0.25 per tick toward the target.
        if (this.m_20280_(targetPlayer) < 1.5) {
            this.m_146884_(this.m_20182_().m_82549_(directionToPlayer.m_82490_(0.0)));
        } else {
            this.m_146884_(this.m_20182_().m_82549_(directionToPlayer.m_82490_(0.25)));
        }

        // too far away: reappear next to the target
        if (this.m_20280_(targetPlayer) > 400) {
            // Each offset is 1 plus a random fraction of the range, so x and z land 1 to 9 away
            // and y 1 to 4 above; a draw of 0.5 gives +5.0 on x.
            double newX = targetPlayer.m_20185_() + 1.0 + (f_19796_.m_188500_() * 8);
            double newY = targetPlayer.m_20188_() + 1.0 + (f_19796_.m_188500_() * 3);
            double newZ = targetPlayer.m_20189_() + 1.0 + (f_19796_.m_188500_() * 8);
            this.m_6034_(newX, newY, newZ);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5), 10, 0.3, 0.3, 0.3, 0.05);
                serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5), 10, 0.3, 0.3, 0.3, 0.05);
            }
        }
        applyProximityAura();
        // The attack fires when the cooldown is 0 and then waits 300 decrements, so attacks come
        // every 301 ticks. A new entity attacks on its first hunting tick, while a loaded one
        // waits at least 20 ticks.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        } else {
            performRangedAttack();
            this.attackCooldown = 300; // 15 seconds cooldown
        }
    }

    private void applyProximityAura() {
        if (this.m_20280_(this.targetPlayer) < MELEE_ATTACK_RANGE_SQ) {
            // These 60-tick effects are reapplied every tick while the target stays in range, so
            // they last until it leaves.
            this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 2));
            this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0));
            // The sound plays only on ticks where f_19797_ is a multiple of 20.
            if (this.f_19797_ % 20 == 0) {
                this.m_9236_().m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.0F, 1.5F);
            }
        }
    }

    private void performRangedAttack() {
        // The sound, effects and particles all need a ServerLevel; any other level gets no attack.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 2.0F, 1.5F);
            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
            serverLevel.m_8767_(ParticleTypes.f_123755_, targetPlayer.m_20185_(), targetPlayer.m_20188_(), targetPlayer.m_20189_(), 20, 0.6, 0.8, 0.6, 0.02);
        }
    }

    private void handleVanishingTick() {
        // Removal happens on the first tick where f_19797_ is a multiple of 80, so particles run
        // for up to 80 ticks first. They still spawn on the removal tick.
        if (f_19797_ % 80 == 0) {
            // A global hunt starts only if the m_46461_ check fails and no offering was accepted;
            // the m_5776_ guard also makes the cast below valid.
            if (!this.m_9236_().m_5776_() && !this.m_9236_().m_46461_() && !this.isTaskComplete()) {
                LOG.warn("START HUNTING");
                BossSpawner.startGlobalHunt((ServerLevel) this.m_9236_());
            }
            this.m_146870_(); }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20208_(1.5), this.m_20187_(), this.m_20262_(1.5), 10, 0.3, 0.3, 0.3, 0.05);
        }
    }

    private void handleDescendingMovement() {
        // Without a target position, descent ends at once and goes straight to the intro.
        if (descentTargetPos == null) {
            stopDescending();
            return;
        }

        // Within 0.5 the entity snaps exactly onto the target before finishing.
        if (this.m_20182_().m_82557_(descentTargetPos) < MIN_DISTANCE_TO_STOP * MIN_DISTANCE_TO_STOP) {
            this.m_146884_(descentTargetPos);
            stopDescending();
            return;
        }

        Vec3 direction = descentTargetPos.m_82546_(this.m_20182_()).m_82541_();
        this.m_146884_(this.m_20182_().m_82549_(direction.m_82490_(DESCENT_SPEED)));
    }

    @SuppressWarnings("resource")
    private void stopDescending() {
        if (this.m_9236_().m_5776_()) return;

        // Cleared before the camera sync so the packet carries a locked view and -1.
        this.isDescending = false;
        playDialogue(DialogueRegistry.SHM_INTRO);
        this.m_9236_().m_6907_().forEach(onlinePlayer ->
                this.m_9236_().m_6269_(null, onlinePlayer, SoundRegistry.SHM_INTRODUCTION.get(), SoundSource.HOSTILE, 1.0f, 1.0f)
        );

        if (this.targetPlayer instanceof ServerPlayer sp) {
            syncCameraState(sp);
        }
    }

    public void setTarget(Player player) {
        // A null player clears the cached object but keeps the previous UUID.
        this.targetPlayer = player;
        if (player != null) this.targetUUID = player.m_20148_();
    }

    @SuppressWarnings("resource")
    public void startDescending(Vec3 targetPos) {
        if (this.m_9236_().f_46443_) return;

        this.isDescending = true;
        this.descentTargetPos = targetPos;
        this.f_19804_.m_135381_(DATA_ALPHA, 1.0f);
        this.m_9236_().m_6269_(null, Objects.requireNonNull(this.targetPlayer), SoundRegistry.SHM_BACKGROUND.get(), SoundSource.HOSTILE, 0.8f, 1.0f);

        if (targetPlayer instanceof ServerPlayer sp) {
            syncCameraState(sp);
        }
    }

    private void syncCameraState(ServerPlayer player) {
        // The only two payloads: while descending (false, this id), otherwise (true, -1).
        boolean lockPlayerView = !this.isDescending;
        int lookAtEntityId = this.isDescending ? this.m_19879_() : -1;
        HFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncCameraStateS2C(lockPlayerView, lookAtEntityId));
    }

    @SuppressWarnings("resource")
    public void playDialogue(DialogueScript script) {
        if (this.m_9236_().m_5776_()) return;

        this.currentDialogue = script;
        this.mouthAnimationTicks = 0;
        this.currentTimestampIndex = 0;
        this.f_19804_.m_135381_(DATA_IS_MOUTH_OPEN, false);

        this.m_9236_().m_5594_(null, this.m_20183_(), script.sound, SoundSource.HOSTILE, 1.2f, 1.0f);

        // remembered so the callback can be rebuilt after loading
        if (script == DialogueRegistry.SHM_INTRO) this.setTimerType(TimerType.INTRO_TO_AWAITING);
        else if (script == DialogueRegistry.SHM_FAIL) this.setTimerType(TimerType.FAIL_TO_VANISH);
        // Callers that start their own timer right after this call replace this callback,
        // including its reset to NONE.
        this.startActionTimer((int)(script.getDurationInSeconds() * 20.0f), () -> {
            if (script == DialogueRegistry.SHM_INTRO) {
                this.currentDialogue = null;
                this.setPhase(Phase.AWAITING_OFFER);
                LOG.warn("AWAITING OFFER PHASE SET");
            }
            else if (script == DialogueRegistry.SHM_FAIL) this.setPhase(Phase.VANISHING);
            this.setTimerType(TimerType.NONE);
        });
    }

    private void handleMouthAnimationTick() {
        // With no dialogue the mouth flag is forced closed every tick.
        if (currentDialogue == null) {
            this.f_19804_.m_135381_(DATA_IS_MOUTH_OPEN, false);
            return;
        }

        float currentTimeInSeconds = mouthAnimationTicks / 20.0f;

        // At most one toggle per tick. With timestamps [0.5, 1.0], the flag opens at tick 10 and
        // closes at tick 20. Once the list is used up, the flag keeps its last value until
        // currentDialogue is cleared.
        if (currentTimestampIndex < currentDialogue.timestamps.size() && currentTimeInSeconds >= currentDialogue.timestamps.get(currentTimestampIndex)) {
            boolean isMouthOpen = this.f_19804_.m_135370_(DATA_IS_MOUTH_OPEN);
            this.f_19804_.m_135381_(DATA_IS_MOUTH_OPEN, !isMouthOpen);
            currentTimestampIndex++;
        }

        mouthAnimationTicks++;
    }

    private void reconstructTimerLogic() {
        // Rebuilds the pending callback from the loaded type; ActionTimer was restored separately,
        // so the countdown resumes where it stopped.
        if (this.timerType == null || this.timerType == TimerType.NONE) {
            this.onTimerComplete = null;
            return;
        }
        switch (this.timerType) {
            // Matches the intro callback in playDialogue, including clearing the type once it
            // fires.
            case INTRO_TO_AWAITING -> onTimerComplete = () -> {
                this.currentDialogue = null;
                this.setPhase(Phase.AWAITING_OFFER);
                LOG.warn("AWAITING OFFER PHASE SET (from reconstructed timer)");
                this.setTimerType(TimerType.NONE);
            };
            case FAIL_TO_VANISH, VANISH_DELAY -> onTimerComplete = () -> this.setPhase(Phase.VANISHING);
            // HUNT_COOLDOWN has no callback to rebuild.
            default -> onTimerComplete = null;
        }
    }


    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_(NBT_DATA_VERSION, CURRENT_DATA_VERSION);
        if (this.targetUUID != null) tag.m_128362_("TargetUUID", this.targetUUID);
        tag.m_128379_("isDescending", this.isDescending);
        if (this.descentTargetPos != null) {
            tag.m_128347_("descentTargetX", this.descentTargetPos.f_82479_);
            tag.m_128347_("descentTargetY", this.descentTargetPos.f_82480_);
            tag.m_128347_("descentTargetZ", this.descentTargetPos.f_82481_);
        }
        tag.m_128405_("Phase", this.getPhase().ordinal());
        tag.m_128405_("ActionTimer", this.actionTimer);
        tag.m_128350_(NBT_ALPHA, this.getAlpha());
        String offeringId = this.getRequiredOfferingId();
        // Offering id and count are written only when an offering exists, so a load without them
        // starts with no offering.
        if (!offeringId.isEmpty()) {
            tag.m_128359_(NBT_REQUIRED_OFFERING_ID, offeringId);
            tag.m_128405_(NBT_REQUIRED_OFFERING_COUNT, Math.max(1, requiredOfferingCount));
        }
        tag.m_128379_(NBT_TASK_COMPLETE, this.isTaskComplete());
        tag.m_128405_(NBT_ATTACK_COOLDOWN, Math.max(0, attackCooldown));
        tag.m_128359_(NBT_TIMER_TYPE, timerType.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {

        // Missing version defaults to 0; it is read here but has no other effect in this method.
        int dataVersion = tag.m_128441_(NBT_DATA_VERSION) ? tag.m_128451_(NBT_DATA_VERSION) : 0;

        if (tag.m_128403_("TargetUUID")) this.targetUUID = tag.m_128342_("TargetUUID");
        if (tag.m_128441_("isDescending")) this.isDescending = tag.m_128471_("isDescending");
        if (tag.m_128441_("descentTargetX")) this.descentTargetPos = new Vec3(tag.m_128459_("descentTargetX"), tag.m_128459_("descentTargetY"), tag.m_128459_("descentTargetZ"));
        // The phase is written directly, so the setPhase entry actions do not rerun on load.
        if (tag.m_128441_("Phase")) this.f_19804_.m_135381_(DATA_PHASE, tag.m_128451_("Phase"));
        if (tag.m_128441_("ActionTimer")) this.actionTimer = tag.m_128451_("ActionTimer");

        float alpha = tag.m_128441_(NBT_ALPHA) ? tag.m_128457_(NBT_ALPHA) : 1.0f;
        this.setAlpha(alpha);

        if (tag.m_128441_(NBT_REQUIRED_OFFERING_ID)) {
            String id = tag.m_128461_(NBT_REQUIRED_OFFERING_ID);
            this.f_19804_.m_135381_(DATA_REQUIRED_OFFERING, id == null ? "" : id);
            this.requiredOfferingCount = Math.max(1, tag.m_128441_(NBT_REQUIRED_OFFERING_COUNT) ? tag.m_128451_(NBT_REQUIRED_OFFERING_COUNT) : 1);
        } else {
            this.f_19804_.m_135381_(DATA_REQUIRED_OFFERING, "");
            this.requiredOfferingCount = 1;
        }
        // The flag is true only if the key exists and holds true.
        this.f_19804_.m_135381_(DATA_TASK_COMPLETE, tag.m_128441_(NBT_TASK_COMPLETE) && tag.m_128471_(NBT_TASK_COMPLETE));
        int cd = tag.m_128441_(NBT_ATTACK_COOLDOWN) ? tag.m_128451_(NBT_ATTACK_COOLDOWN) : 0;
        // Raised to at least 20, so a saved 0 becomes 20 and no attack fires in the first second
        // after loading.
        this.attackCooldown = Math.max(20, cd);

        if (tag.m_128441_(NBT_TIMER_TYPE)) {
            try {
                // An unknown name, such as a renamed constant, throws here and is caught as NONE.
                this.timerType = TimerType.valueOf(tag.m_128461_(NBT_TIMER_TYPE));
            } catch (IllegalArgumentException e) {
                this.timerType = TimerType.NONE;
            }
        } else {
            this.timerType = TimerType.NONE;
        }

        // Must run after timerType is set, since the rebuilt callback depends on it. taskFailed,
        // dayTime, currentDialogue and targetPlayer are not restored; the target is looked up
        // again on the next tick.
        reconstructTimerLogic();
    }
    @Override
    public boolean m_6087_() {
        return true;
    }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
