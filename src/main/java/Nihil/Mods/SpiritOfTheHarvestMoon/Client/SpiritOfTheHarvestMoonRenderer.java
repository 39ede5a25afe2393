/*
 * Draws the spirit as a flat 4 by 4 quad that turns toward the camera entity, bobs with world time
 * and fades by an alpha value read from the entity. Each call reads DATA_ALPHA and
 * DATA_IS_MOUTH_OPEN through m_20088_ and moves the shared currentAlpha toward the target alpha.
 * It then writes one untextured quad and one textured quad in the rotated pose and hands off to
 * the base renderer. currentAlpha is a field of the renderer, so every spirit drawn by this
 * instance shares it.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Client;

import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SpiritOfTheHarvestMoonRenderer extends EntityRenderer<SpiritOfTheHarvestMoonEntity> {

    private static final ResourceLocation TEXTURE_CLOSED = new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, "textures/entity/boss/harvest_moon_spirit_closed.png");
    private static final ResourceLocation TEXTURE_OPEN = new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, "textures/entity/boss/harvest_moon_spirit_open.png");

    /**
     * Passed with its negative to m_14036_ for the pitch. asin yields -90 to 90 degrees, so a
     * camera straight overhead (direction y = 1, pitch 90) is handed over with the ±45 limits.
     */
    private static final float MAX_PITCH_DEG = 45.0f;
    /**
     * Kept between calls and shared by every entity this renderer draws. It starts at 0, so
     * nothing is drawn until the value reaches 0.01.
     */
    private float currentAlpha = 0.0f;

    public SpiritOfTheHarvestMoonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpiritOfTheHarvestMoonEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float targetAlpha = entity.m_20088_().m_135370_(SpiritOfTheHarvestMoonEntity.DATA_ALPHA);
        // Computed from its own previous value with factor 0.01 and the target, so how fast it
        // changes depends on how often this method runs, not on entity ticks.
        currentAlpha = Mth.m_14179_(0.01f, currentAlpha, targetAlpha);
        // Below 0.01 nothing is pushed or drawn, and the call to super is skipped as well.
        if (currentAlpha < 0.01f) return;

        poseStack.m_85836_();

        // World time plus the partial tick gives a smooth phase. The 0.05 factor and the 0.1 scale
        // on the m_14031_ result set how fast and how far the quad bobs.
        float gameTime = entity.m_9236_().m_46467_() + partialTicks;
        float oscillation = Mth.m_14031_(gameTime * 0.05f) * 0.1f;
        poseStack.m_252880_(0.0f, oscillation, 0.0f);

        Entity cameraEntity = this.f_114476_.f_114358_.m_90592_();
        // With no camera entity, the pushed pose is popped before returning so the stack stays
        // balanced. Neither quad is written and super does not run.
        if (cameraEntity == null) {
            poseStack.m_85849_();
            return;
        }

        Vec3 cameraPos = cameraEntity.m_20299_(partialTicks);
        // The aim point is raised by half the entity height plus the same oscillation that was
        // applied to the pose, so the facing follows the bobbing quad.
        Vec3 entityPos = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2.0f + oscillation, 0);
        Vec3 direction = cameraPos.m_82546_(entityPos).m_82541_();

        // atan2(x, z) measures yaw from +Z. For example, a camera due +X gives direction (1, 0,
        // 0), yaw 90 and pitch 0; asin of the normalized y gives the pitch.
        float yaw = (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));
        float pitch = (float) Math.toDegrees(Math.asin(direction.f_82480_));

        pitch = Mth.m_14036_(pitch, -MAX_PITCH_DEG, MAX_PITCH_DEG);

        // Yaw goes on first and pitch second with its sign flipped. Swapping the order changes the
        // result, because the second rotation acts in the already turned frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));

        boolean isMouthOpen = entity.m_20088_().m_135370_(SpiritOfTheHarvestMoonEntity.DATA_IS_MOUTH_OPEN);
        ResourceLocation currentTexture = isMouthOpen ? TEXTURE_OPEN : TEXTURE_CLOSED;

        // The first pass writes only position and colour into RenderType m_110502_, with no UV,
        // overlay, light or normal.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110502_());
        int fullBrightLight = 15728880;
        // The cast truncates the value. currentAlpha 0.5 gives 127, and at the 0.01 threshold it
        // gives 2.
        int alphaByte = (int) (currentAlpha * 255);
        float halfWidth = 2.0f;
        float height = 4.0f;

        // Corners run bottom-left, top-left, top-right, bottom-right, spanning x -2..2 and y 0..4
        // at z 0 in the rotated pose.
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfWidth, 0, 0).m_6122_(255, 255, 255, alphaByte).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfWidth, height, 0).m_6122_(255, 255, 255, alphaByte).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), halfWidth, height, 0).m_6122_(255, 255, 255, alphaByte).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), halfWidth, 0, 0).m_6122_(255, 255, 255, alphaByte).m_5752_();

        VertexConsumer textureConsumer = buffer.m_6299_(RenderType.m_110473_(currentTexture));
        // Same corners in the same order, with U falling from 1 to 0 as x rises and V at 1 on the
        // bottom edge and 0 on the top.
        textureConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfWidth, 0, 0).m_6122_(255, 255, 255, alphaByte).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(fullBrightLight).m_5601_(0, 0, 1).m_5752_();
        textureConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfWidth, height, 0).m_6122_(255, 255, 255, alphaByte).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(fullBrightLight).m_5601_(0, 0, 1).m_5752_();
        textureConsumer.m_252986_(poseStack.m_85850_().m_252922_(), halfWidth, height, 0).m_6122_(255, 255, 255, alphaByte).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(fullBrightLight).m_5601_(0, 0, 1).m_5752_();
        textureConsumer.m_252986_(poseStack.m_85850_().m_252922_(), halfWidth, 0, 0).m_6122_(255, 255, 255, alphaByte).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(fullBrightLight).m_5601_(0, 0, 1).m_5752_();

        // The pop happens before super, so the base renderer gets the pose as it was on entry,
        // without the bob or the rotations.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Always returns the closed texture; the open-mouth texture is picked only inside the draw
     * method above.
     */
    @Override
    public ResourceLocation m_5478_(SpiritOfTheHarvestMoonEntity entity) {
        return TEXTURE_CLOSED;
    }
}
