/*
 * Drives one Spirit through its encounter with a single player: the descent and introduction, the
 * offering, the midnight failure, the hunt and dawn. Each test ticks a fresh Host and reads the
 * packets the player was sent. farmer() narrows the offering list to one id before each test, so
 * the demanded item is known in advance, and most tests reach their phase through Host.spawn() or
 * Host.awaiting(). The last test stops the server and builds a second Host on the same save map to
 * check what the Spirit and the world flag carry over.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Nihil.Mods.SpiritOfTheHarvestMoon.Config.SpiritOfTheHarvestMoonConfig;
import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;
import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity.Phase;
import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity.TimerType;
import Nihil.Mods.SpiritOfTheHarvestMoon.Events.BossSpawner;
import Nihil.Mods.SpiritOfTheHarvestMoon.Events.HarvestMoonWorldData;
import Nihil.Mods.SpiritOfTheHarvestMoon.Registry.ModEntities;

import java.nio.ByteBuffer;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EncounterTest {
    private final Host host = new Host();
    private ServerPlayer player;

    @BeforeEach
    void farmer() {
        // With one configured id the Spirit can only demand minecraft:wheat, which j8, j9 and j16
        // rely on.
        SpiritOfTheHarvestMoonConfig.OFFERING_ITEM_IDS.set(List.of("minecraft:wheat"));
        player = host.join("Farmer", 0.5, 0.5);
    }

    /** The camera message in the last mod packet: lock, then the looked-at id. */
    private String camera() {
        // Takes the last custom-payload packet and reads it as the camera message. Byte 0 is the
        // discriminator registered in HFNetwork (0) and byte 1 the lock flag. Next comes a
        // big-endian int, ByteBuffer's default order, holding the id to look at, or -1 for none.
        // orElseThrow fails the test if no such packet came.
        ByteBuffer bytes = ByteBuffer.wrap(Host.received(player, ClientboundCustomPayloadPacket.class).reduce((a, b) -> b).orElseThrow().data());
        return "message " + bytes.get() + ", lock " + bytes.get() + ", look at " + bytes.getInt();
    }

    @Test
    void j8DescendsPlaysItsIntroductionAndDemandsAnOffering() {
        SpiritOfTheHarvestMoonEntity spirit = host.spawn();
        // Spawning sends an unlocked camera message that turns the target toward the new Spirit.
        assertEquals("message 0, lock 0, look at " + spirit.m_19879_(), camera());
        host.tick(1);
        // The Spirit appears at 91.5 (64 + 2.5 + 25, as FullMoonNightTest j3 checks) and drops 0.4
        // a tick.
        assertEquals(91.5 - 0.4, spirit.m_20186_(), 1e-9);
        assertTrue(player.m_146909_() < -60, "the target looks up at it");
        host.tick(62);
        // After 63 ticks it rests at 66.5. Its 25 blocks take 62.5 ticks at 0.4, and 63 full steps
        // would reach 66.3, so the last step stops at 66.5. The camera then locks with no look
        // target.
        assertEquals(66.5, spirit.m_20186_(), 1e-9);
        assertEquals("message 0, lock 1, look at -1", camera());
        // The introduction's path appears twice in the player's packets, after the background
        // track.
        assertEquals(List.of("shm_background", "shm_introduction", "shm_introduction"), Host.sounds(player));
        host.tick(4);
        // Four ticks after landing is 0.2 s at 20 ticks a second. The mouth is open then and shut
        // again 26 ticks later, at 1.5 s.
        assertTrue(spirit.m_20088_().m_135370_(SpiritOfTheHarvestMoonEntity.DATA_IS_MOUTH_OPEN), "open at 0.2 s");
        host.tick(26);
        assertFalse(spirit.m_20088_().m_135370_(SpiritOfTheHarvestMoonEntity.DATA_IS_MOUTH_OPEN), "closed at 1.5 s");
        // Counting from landing, 4 + 26 + 529 = 559 ticks leave the Spirit descending, and the
        // 560th moves it to AWAITING_OFFER.
        host.tick(560 - 31);
        assertSame(Phase.DESCENDING, spirit.getPhase());
        host.tick(1);
        assertSame(Phase.AWAITING_OFFER, spirit.getPhase());
        assertEquals("The Spirit of the Harvest Moon demands item.minecraft.wheat as an offering...", Host.chat(player).get(1));
        assertSame(ChatFormatting.YELLOW, Host.received(player, ClientboundSystemChatPacket.class)
                .toList().get(1).content().getSiblings().get(0).getStyle());
    }

    @Test
    void j9TheDemandedItemIsTakenAndTheSpiritLeavesInPeace() {
        SpiritOfTheHarvestMoonEntity spirit = host.awaiting();
        ItemStack wheat = new ItemStack(Items.f_42405_, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, wheat);
        // Emptying the packet list makes index 0 below the first packet the offer caused.
        Host.forget(player);
        assertSame(InteractionResult.SUCCESS, player.interactOn(spirit, InteractionHand.MAIN_HAND));
        // One item of the three is taken, matching the required count of 1 that j16 reads back.
        assertEquals(2, wheat.getCount());
        // The offer first stops hostile-category sounds, then plays the success sound, seen twice
        // like the introduction.
        assertEquals(new ClientboundStopSoundPacket(null, SoundSource.HOSTILE), player.f_8906_.sent.get(0));
        assertEquals(List.of("shm-success", "shm-success"), Host.sounds(player));
        // 210 ticks after the offer the Spirit is vanishing, and 80 more remove it with no hunter
        // taking its place.
        host.tick(210);
        assertSame(Phase.VANISHING, spirit.getPhase());
        host.tick(80);
        assertEquals(List.of(), host.spirits(), "gone, and no hunt");
    }

    @Test
    void offeringsOtherThanTheDemandedOne() {
        SpiritOfTheHarvestMoonEntity spirit = host.awaiting();
        ItemStack carrots = new ItemStack(Items.f_42619_, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, carrots);
        // A wrong item gets CONSUME, a rejection line and the villager refusal sound, and the
        // stack is left whole.
        assertSame(InteractionResult.CONSUME, player.interactOn(spirit, InteractionHand.MAIN_HAND));
        assertEquals(1, carrots.getCount());
        assertEquals("The Spirit of the Moon rejects your offering...", Host.chat(player).get(Host.chat(player).size() - 1));
        assertEquals("entity.villager.no", Host.sounds(player).get(Host.sounds(player).size() - 1));

        // The off hand holds nothing, so the interaction passes before any item check.
        assertSame(InteractionResult.PASS, player.interactOn(spirit, InteractionHand.OFF_HAND), "empty hand");

        ItemStack wheat = new ItemStack(Items.f_42405_, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, wheat);
        // The assertion message calls this creative: the matching offer succeeds, yet the stack
        // keeps its one item.
        player.m_150110_().f_35937_ = true;
        assertSame(InteractionResult.SUCCESS, player.interactOn(spirit, InteractionHand.MAIN_HAND));
        assertEquals(1, wheat.getCount(), "nothing is taken in creative");

        // A Spirit straight from create(), never added to the level or ticked, does not take
        // offers.
        SpiritOfTheHarvestMoonEntity descending = ModEntities.HARVEST_MOON_SPIRIT.get().create(host.level);
        assertSame(InteractionResult.PASS, player.interactOn(descending, InteractionHand.MAIN_HAND));
    }

    @Test
    void j10AtMidnightWithoutAnOfferingTheHuntStarts() {
        SpiritOfTheHarvestMoonEntity spirit = host.awaiting();
        // Setting 17999 and ticking once brings the clock to 18000, midnight, with the offer
        // unanswered.
        host.level.setDayTime(17999);
        Host.forget(player);
        host.tick(1);
        // Failure stops the hostile sounds before the fail sound plays.
        assertEquals(new ClientboundStopSoundPacket(null, SoundSource.HOSTILE), player.f_8906_.sent.get(0));
        assertEquals(List.of("shm-fail", "shm-fail"), Host.sounds(player));
        host.tick(200);
        assertSame(Phase.VANISHING, spirit.getPhase());
        // Vanishing takes at most 80 ticks here; looping until removal avoids depending on its
        // exact length, and the hunter exists from then on.
        for (int i = 0; i < 80 && !spirit.isRemoved(); i++) host.tick(1);
        SpiritOfTheHarvestMoonEntity hunter = host.spirits().get(0);
        assertTrue(spirit.isRemoved());
        assertSame(Phase.HUNTING, hunter.getPhase());
        double distance = Math.hypot(hunter.m_20185_() - 0.5, hunter.m_20189_() - 0.5);
        // Horizontal distance from the player's spot at (0.5, 0.5); the hunter must stand 15 to 20
        // blocks away.
        assertTrue(distance >= 15 && distance <= 20, "15-20 blocks away: " + distance);
        // Unlike the demand, this red colour sits on the message's own style, and the background
        // track starts again for the hunt.
        assertEquals(List.of("The Spirit of the Harvest Moon is not happy..."), Host.chat(player));
        assertSame(ChatFormatting.RED, Host.received(player, ClientboundSystemChatPacket.class)
                .findFirst().orElseThrow().content().getStyle());
        assertTrue(Host.sounds(player).contains("shm_background"));
    }

    @Test
    void j11HuntersCloseInAndAttackEvery300Ticks() {
        // at(18500) clears earlier state and sets a time past midnight; startGlobalHunt then makes
        // the hunter directly, with no descent.
        host.at(18500);
        BossSpawner.startGlobalHunt(host.level);
        SpiritOfTheHarvestMoonEntity hunter = host.spirits().get(0);
        double before = Math.sqrt(hunter.m_20280_(player));
        host.tick(1);
        // The hunter closes 0.25 blocks on its target in one tick.
        assertEquals(before - 0.25, Math.sqrt(hunter.m_20280_(player)), 0.01);
        // The first tick already attacks. The target gets f_216964_ for 100 ticks and f_19597_ at
        // amplifier 1 for 80, plus one particle burst and one growl.
        assertEquals(100, player.getEffect(MobEffects.f_216964_).getDuration());
        assertEquals(1, player.getEffect(MobEffects.f_19597_).getAmplifier());
        assertEquals(80, player.getEffect(MobEffects.f_19597_).getDuration());
        assertEquals(1, Host.received(player, ClientboundLevelParticlesPacket.class).count());
        assertEquals(List.of("entity.ender_dragon.growl"), Host.sounds(player).stream().filter(s -> s.contains("growl")).toList());
        // No second growl comes in the next 300 ticks but one comes on the 301st, so these two
        // attacks are 301 ticks apart.
        host.tick(300);
        assertEquals(1, Host.sounds(player).stream().filter(s -> s.contains("growl")).count());
        host.tick(1);
        assertEquals(2, Host.sounds(player).stream().filter(s -> s.contains("growl")).count());

        // Moving the target 100 blocks away makes the hunter reappear 1 to 9 blocks beyond it
        // along x within one tick.
        player.m_6034_(100.5, 64, 0.5);
        host.tick(1);
        assertTrue(hunter.m_20185_() >= 101.5 && hunter.m_20185_() <= 109.5, "reappears beside its target");
        // Two blocks from the hunter, inside the 3-block range the message names, the target gets
        // f_19615_ at amplifier 2 for 60 ticks.
        player.m_6034_(hunter.m_20185_(), hunter.m_20186_(), hunter.m_20189_() + 2);
        host.tick(1);
        assertEquals(2, player.getEffect(MobEffects.f_19615_).getAmplifier(), "wither at amplifier 2 within 3 blocks");
        assertEquals(60, player.getEffect(MobEffects.f_19615_).getDuration());
    }

    @Test
    void j12AtDawnTheSpiritLeavesWithoutAHunt() {
        // One tick from 22999 reaches 23000, dawn. The stop packet names no sound and no category,
        // so everything stops before the survive sound.
        host.at(22999);
        BossSpawner.startGlobalHunt(host.level);
        SpiritOfTheHarvestMoonEntity spirit = host.spirits().get(0);
        Host.forget(player);
        host.tick(1);
        assertEquals(new ClientboundStopSoundPacket(null, null), player.f_8906_.sent.get(0));
        assertEquals("shm-survive", Host.sounds(player).get(0));
        // The Spirit takes 80 ticks to start vanishing and 80 more to be gone, with no hunter left
        // behind.
        host.tick(80);
        assertSame(Phase.VANISHING, spirit.getPhase());
        host.tick(80);
        assertEquals(List.of(), host.spirits());
    }

    private SpiritOfTheHarvestMoonEntity reload(SpiritOfTheHarvestMoonEntity spirit, Host into) {
        // The tag is taken before m_146870_ is called on the original. The copy is created in the
        // target level and loaded from the tag, and only then added with m_7967_.
        CompoundTag tag = spirit.saveWithoutId(new CompoundTag());
        spirit.m_146870_();
        SpiritOfTheHarvestMoonEntity loaded = ModEntities.HARVEST_MOON_SPIRIT.get().create(into.level);
        loaded.load(tag);
        into.level.m_7967_(loaded);
        return loaded;
    }

    @Test
    void j16SpiritAndWorldFlagSurviveARestart() {
        SpiritOfTheHarvestMoonEntity spirit = host.spawn();
        host.tick(63);
        // After 63 ticks the Spirit has landed and its introduction timer runs. Alpha and cooldown
        // get distinct values so their round trip shows.
        spirit.setAlpha(0.5f);
        spirit.setAttackCooldown(5);
        CompoundTag saved = spirit.saveWithoutId(new CompoundTag());
        host.server.stop();
        // The second Host reuses the first one's save map, so the world flag is read back from it.
        Host restarted = new Host(host.save);
        ServerPlayer back = restarted.join("Farmer", 0.5, 0.5);
        assertTrue(HarvestMoonWorldData.get(restarted.level).isFullMoonEventActive(), "FullMoonEventActive read back");

        SpiritOfTheHarvestMoonEntity loaded = reload(spirit, restarted);
        CompoundTag again = loaded.saveWithoutId(new CompoundTag());
        for (String key : List.of("descentTargetX", "descentTargetY", "descentTargetZ", "ActionTimer", "Phase")) {
            // Each key is read with m_128459_ and must match before and after the reload.
            assertEquals(saved.m_128459_(key), again.m_128459_(key), key);
        }
        assertEquals(back.m_20148_(), again.m_128342_("TargetUUID"));
        // Alpha and timer type come back as saved, while the cooldown set to 5 is expected back as
        // 20.
        assertEquals(List.of(0.5f, 20, TimerType.INTRO_TO_AWAITING), List.of(loaded.getAlpha(), loaded.getAttackCooldown(), loaded.getTimerType()));
        // 13163 is where the clock stood when the tag was taken: 13099, one spawn tick, then 63
        // more. 560 ticks then finish the restored introduction timer.
        restarted.level.setDayTime(13163);
        restarted.tick(560);
        assertSame(Phase.AWAITING_OFFER, loaded.getPhase(), "the intro's callback is rebuilt");
        assertEquals("minecraft:wheat", loaded.getRequiredOfferingId());

        restarted.level.setDayTime(17999);
        // One tick into midnight fails the unanswered offer, and the Spirit is reloaded in that
        // state.
        restarted.tick(1);
        SpiritOfTheHarvestMoonEntity failing = reload(loaded, restarted);
        assertEquals(List.of("minecraft:wheat", 1, false, TimerType.FAIL_TO_VANISH),
                List.of(failing.getRequiredOfferingId(), failing.getRequiredOfferingCount(), failing.isTaskComplete(), failing.getTimerType()));
        restarted.level.setDayTime(17000); // before midnight, so only the rebuilt callback can end the failure
        restarted.tick(200);
        assertSame(Phase.VANISHING, failing.getPhase(), "the failure's callback is rebuilt");
    }
}
