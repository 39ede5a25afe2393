import Nihil.Mods.SpiritOfTheHarvestMoon.Entities.SpiritOfTheHarvestMoonEntity;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the host for one full-moon night: loads the mod through the stand-in loader, puts one player on open
 * flat ground at dusk of day 0 and ticks until the next morning, printing each chat line and sound he gets.
 * With an item id as argument, he offers that item once the Spirit has demanded one.
 */
public class HarvestMoonNight {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of("."));
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        ServerLevel level = server.m_129783_();
        level.setDayTime(13000);
        ServerPlayer player = new ServerPlayer(level, "Farmer");
        player.m_6034_(0.5, ServerLevel.GROUND_HEIGHT, 0.5);
        server.m_6846_().placeNewPlayer(player);
        String offering = args.length > 0 ? args[0] : null;
        while (level.m_46468_() < 24000) {
            server.tick();
            print(player);
            for (Entity entity : level.m_8583_()) {
                if (offering != null && entity instanceof SpiritOfTheHarvestMoonEntity spirit && !spirit.getRequiredOfferingId().isEmpty()) {
                    System.out.println("[" + level.m_46468_() + "] Farmer offers " + offering);
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(offering)), 1));
                    player.interactOn(spirit, InteractionHand.MAIN_HAND);
                    offering = null;
                    print(player);
                }
            }
        }
    }

    private static int printed = 0;

    /** Prints the chat lines and sounds that reached the player since the last call. */
    private static void print(ServerPlayer player) {
        List<Packet<?>> received = player.f_8906_.sent;
        String time = "[" + player.m_9236_().m_46468_() + "] ";
        for (; printed < received.size(); printed++) {
            if (received.get(printed) instanceof ClientboundSystemChatPacket chat) {
                System.out.println(time + "chat: " + chat.content().getString());
            } else if (received.get(printed) instanceof ClientboundSoundPacket sound) {
                System.out.println(time + "sound: " + sound.sound().getLocation());
            }
        }
    }
}
