/*
 * Exercises the Spirit's effects on the player's side: paralysis on movement and on being hurt,
 * the camera message as the client gets it, input blocking and the renderer's quad. Client events
 * are posted straight to MinecraftForge.EVENT_BUS after Minecraft.m_91087_().join(player), so the
 * handlers run with no window. Each test gets a fresh Host and player at (0.5, 0.5). Spirits here
 * are created and added directly, outside the night's spawning.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.Network.HFNetwork;
import Nihil.Mods.SpiritOfTheHarvestMoon.Network.msg.SyncCameraStateS2C;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PlayerAndClientTest {
    private final Host host = new Host();
    private final ServerPlayer player = host.join("Farmer", 0.5, 0.5);

    private void paralyse(LivingEntity entity) {
        // 200 ticks at amplifier 0, the same duration a spawn gives the target.
        entity.m_7292_(new MobEffectInstance(SpiritOfTheHarvestMoon.PARALYSIS.get(), 200, 0));
    }

    private SpiritOfTheHarvestMoonEntity spiritAt(double x, double y, double z) {
        SpiritOfTheHarvestMoonEntity spirit = ModEntities.HARVEST_MOON_SPIRIT.get().create(host.level);
        spirit.m_6034_(x, y, z);
        // Added with m_7967_ and nothing more, so no announcement, camera message or paralysis
        // comes with it.
        host.level.m_7967_(spirit);
        return spirit;
    }

    @Test
    void j13ParalysisStopsWalkingUntilALivingAttackerHits() {
        paralyse(player);
        player.m_20334_(0.3, -0.5, 0.2);
        // An anonymous LivingEntity with empty overrides gives a paralysed entity that is not a
        // ServerPlayer.
        LivingEntity other = new LivingEntity(EntityType.PLAYER, host.level) {
            protected void m_8097_() { }
            protected void m_7378_(CompoundTag tag) { }
            protected void m_7380_(CompoundTag tag) { }
        };
        paralyse(other);
        other.m_20334_(0.3, 0, 0.2);
        host.level.m_7967_(other);
        host.tick(1);
        // Paralysis zeroes both horizontal parts of the player's motion in a tick but keeps the
        // vertical -0.5.
        assertEquals(List.of(0.0, -0.5, 0.0), List.of(player.m_20184_().f_82479_, player.m_20184_().f_82480_, player.m_20184_().f_82481_));
        assertEquals(0.3, other.m_20184_().f_82479_, "other entities are left alone");

        // Damage with no source, from the player himself, or from a Spirit leaves the paralysis;
        // only the hit from another player removes it.
        player.hurt(new DamageSource(null), 1);
        player.hurt(new DamageSource(player), 1);
        player.hurt(new DamageSource(spiritAt(0, 64, 3)), 1);
        assertTrue(player.m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get()), "no living source, himself, or not living");
        player.hurt(new DamageSource(host.join("Attacker", 2, 2)), 1);
        assertFalse(player.m_21023_(SpiritOfTheHarvestMoon.PARALYSIS.get()));
    }

    @Test
    void j14CameraTurnsToTheSpiritThenHoldsTheViewAndBlocksInput() {
        Minecraft mc = Minecraft.m_91087_();
        mc.join(player);
        SpiritOfTheHarvestMoonEntity spirit = spiritAt(0.5, 70, 8.5);
        HFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncCameraStateS2C(false, spirit.m_19879_()));
        int id = spirit.m_19879_();
        // The payload is the discriminator 0, the lock flag as one byte, then the id as four
        // big-endian bytes; id 0x01020304 would give 0, 0, 1, 2, 3, 4.
        assertArrayEquals(new byte[] {0, 0, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id},
                ((ClientboundCustomPayloadPacket) Host.last(player)).data());
        ViewportEvent.ComputeCameraAngles frame = new ViewportEvent.ComputeCameraAngles(45, 0);
        MinecraftForge.EVENT_BUS.post(frame);
        assertEquals(0, frame.getYaw(), 1e-3);
        // With the Spirit straight along +z the yaw is forced from 45 to 0. The pitch aims from
        // 65.62 up to 71.75 across 8 blocks: atan2(6.13, 8) is about 37.5, negated to -37.5 to
        // look up.
        assertEquals(-Math.toDegrees(Math.atan2(70 + 1.75 - 65.62, 8)), frame.getPitch(), 1e-3);
        spirit.m_146870_();
        // After the Spirit is gone and a tick has passed, the client drops the id and leaves the
        // frame's yaw at 45.
        host.tick(1);
        frame = new ViewportEvent.ComputeCameraAngles(45, 0);
        MinecraftForge.EVENT_BUS.post(frame);
        assertEquals(45, frame.getYaw(), "the id that is gone is forgotten");

        HFNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncCameraStateS2C(true, -1));
        paralyse(player);
        player.m_146922_(30);
        player.m_146926_(10);
        // The first frame after the locking message records 30 and 10 as the held view. Turning
        // the player to 50 afterwards is undone on the next frame, both in the event and on the
        // player.
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(30, 10));
        player.m_146922_(50);
        frame = new ViewportEvent.ComputeCameraAngles(50, 0);
        MinecraftForge.EVENT_BUS.post(frame);
        assertEquals(List.of(30f, 10f, 30f, 10f), List.of(frame.getYaw(), frame.getPitch(), player.m_146908_(), player.m_146909_()),
                "the paralysed view is held");

        // post returns true when a handler cancels the event, so clicks are blocked while locked;
        // the key event's result is not checked.
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0)));
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(32));
        Input input = new Input();
        input.f_108567_ = 1;
        input.f_108572_ = true;
        // Movement input is cleared in place: f_108567_ goes from 1 to 0 and f_108572_ from true
        // to false.
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        assertEquals(0, input.f_108567_);
        assertFalse(input.f_108572_);
        mc.f_91080_ = new Screen();
        // With a screen open the click goes through; the screen is reset afterwards because the
        // Minecraft instance is shared.
        assertFalse(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0)), "a screen is open");
        mc.f_91080_ = null;
    }

    @SuppressWarnings("unchecked")
    private static List<MultiBufferSource.Vertex> render(EntityRenderer<?> renderer, SpiritOfTheHarvestMoonEntity spirit) {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        ((EntityRenderer<SpiritOfTheHarvestMoonEntity>) renderer).m_7392_(spirit, 0, 0, pose, buffer, 0);
        assertTrue(pose.clear());
        return buffer.vertices;
    }

    @Test
    void j15RendererEasesInAQuadThatFacesTheCamera() {
        Minecraft.m_91087_().join(player);
        SpiritOfTheHarvestMoonEntity spirit = spiritAt(0.5, 64, 8.5);
        EntityRenderer<?> renderer = Minecraft.m_91087_().getEntityRenderDispatcher().getRenderer(spirit);
        spirit.setAlpha(0);
        // At alpha 0 nothing is drawn, since the renderer skips alpha below 0.01.
        assertEquals(List.of(), render(renderer, spirit), "nothing below 0.01");
        spirit.setAlpha(1);
        List<MultiBufferSource.Vertex> quad = render(renderer, spirit);
        assertEquals(8, quad.size());
        // The eased alpha carries over between renders. 1% of 255 is 2.55, cut to 2, and a second
        // step gives 0.0199 × 255 ≈ 5.
        assertEquals(2, quad.get(0).alpha(), "eased 1% of the way");
        assertEquals(5, render(renderer, spirit).get(0).alpha());
        // Eight vertices come back, and from vertex 4 on the quad carries the mouth texture,
        // closed by default.
        assertTrue(quad.get(4).type().texture().getPath().endsWith("_closed.png"));
        assertEquals(0.0, quad.get(0).z() - quad.get(3).z(), 1e-5, "faces the camera along z");

        host.level.setGameTime(31);
        spirit.m_20088_().m_135381_(SpiritOfTheHarvestMoonEntity.DATA_IS_MOUTH_OPEN, true);
        List<MultiBufferSource.Vertex> bobbed = render(renderer, spirit);
        // Game time 31 lifts the quad by sin(31 × 0.05) × 0.1, about 0.09998, over the earlier
        // render.
        assertEquals(Math.sin(31 * 0.05) * 0.1, bobbed.get(0).y() - quad.get(0).y(), 1e-4);
        assertTrue(bobbed.get(4).type().texture().getPath().endsWith("_open.png"));

        player.m_6034_(0.5, 164, 8.6);
        // From 100 blocks above, nearly straight overhead, the tilt toward the camera stops at 45
        // degrees, measured along the edge from vertex 0 to 1.
        List<MultiBufferSource.Vertex> tilted = render(renderer, spirit);
        float dy = tilted.get(1).y() - tilted.get(0).y();
        float dz = tilted.get(1).z() - tilted.get(0).z();
        assertEquals(45, Math.toDegrees(Math.atan2(-dz, dy)), 0.1, "pitch held at 45 degrees");
    }
}
