/*
 * Controls the local player's view and input on the client while paralysed or while forced to look
 * at an entity. updateCameraState sets two static fields that onCameraSetup reads every frame. A
 * non-negative entity id overrides everything and aims the camera at that entity's midpoint.
 * Otherwise, paralysis with the lock enabled freezes yaw and pitch at the values captured on its
 * first frame. The two input handlers act whenever the effect is present, whatever the lock flag
 * says.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Events;

import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpiritOfTheHarvestMoon.MOD_ID, value = Dist.CLIENT)
public class CameraEvent {
    /**
     * Starts locked; only the paralysis freeze uses this flag, not the entity snap.
     */
    private static boolean camParalysis = true;
    private static int lookAtEntityId = -1;
    /**
     * A pair of zeros means no angles have been captured yet. onCameraSetup recaptures whenever
     * both are zero.
     */
    private static float lastYaw = 0.0F;
    private static float lastPitch = 0.0F;
    /**
     * Updates the client's camera control state.
     * @param enableLock Whether the camera should be locked by paralysis.
     * @param entityId The entity ID to snap the camera to, or -1 to disable snapping.
     */
    @OnlyIn(Dist.CLIENT)
    public static void updateCameraState(boolean enableLock, int entityId) {
        camParalysis = enableLock;
        lookAtEntityId = entityId;
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (lookAtEntityId != -1) {
            // If the entity is not in the client level, snapping is switched off until
            // updateCameraState sets it again, and this frame keeps the normal camera.
            Entity target = mc.f_91073_.m_6815_(lookAtEntityId);
            if (target != null) {
                Vec3 playerEyePos = mc.f_91074_.m_146892_();
                Vec3 targetCenterPos = target.m_20182_().m_82520_(0.0D, target.m_20206_() / 2.0D, 0.0D);
                Vec3 lookVec = targetCenterPos.m_82546_(playerEyePos).m_82541_();
                // Yaw is atan2(z,x) minus 90, so yaw 0 faces +Z: a target straight along +Z gives
                // 90 - 90 = 0. Pitch is the negated elevation angle, so looking up gives a
                // negative pitch.
                double yaw = Math.toDegrees(Math.atan2(lookVec.f_82481_, lookVec.f_82479_)) - 90.0D;
                double pitch = -Math.toDegrees(Math.atan2(lookVec.f_82480_, new Vec3(lookVec.f_82479_, 0.0D, lookVec.f_82481_).m_82553_()));
                event.setYaw((float)yaw);
                event.setPitch((float)pitch);
            } else {
                lookAtEntityId = -1;
            }
            // Clearing the saved angles makes a later paralysis lock capture fresh angles instead
            // of ones from before the snap.
            lastYaw = 0.0F;
            lastPitch = 0.0F;
            return;
        }
        if (mc.f_91074_.m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get()) && camParalysis) {
            if (lastYaw == 0.0F && lastPitch == 0.0F) {
                lastYaw = mc.f_91074_.m_146908_();
                lastPitch = mc.f_91074_.m_146909_();
            }
            event.setYaw(lastYaw);
            event.setPitch(lastPitch);
            // The frozen angles are also written into the player's rotation, so the facing
            // direction stays fixed, not just the rendered view.
            mc.f_91074_.m_146922_(lastYaw);
            mc.f_91074_.m_146926_(lastPitch);
        } else {
            lastYaw = 0.0F;
            lastPitch = 0.0F;
        }
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onInput(InputEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // While mc.f_91080_ is set, input passes through untouched.
        if (mc.f_91080_ != null) return;
        if (mc.f_91074_ != null && mc.f_91074_.m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get())) {
            // Only cancelable input events can be stopped; the rest still get through.
            if (event.isCancelable())
                event.setCanceled(true);
        }
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
        if (event.getEntity().m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get())) {
            // Zeroes both float inputs and clears all six flags, so no movement input is produced.
            // This works alongside the horizontal velocity reset in ParalysisEffect.
            event.getInput().f_108566_ = 0.0F;
            event.getInput().f_108567_ = 0.0F;
            event.getInput().f_108568_ = false;
            event.getInput().f_108569_ = false;
            event.getInput().f_108570_ = false;
            event.getInput().f_108571_ = false;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }
}
