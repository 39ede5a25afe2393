package Nihil.Mods.SpiritOfTheHarvestMoon.Network;

import Nihil.Mods.SpiritOfTheHarvestMoon.Network.msg.SyncCameraStateS2C;
import Nihil.Mods.SpiritOfTheHarvestMoon.SpiritOfTheHarvestMoon;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel. register() is called once from the mod constructor.
 */
public class HFNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SpiritOfTheHarvestMoon.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Server to client: turns or locks the target player's camera.
        CHANNEL.registerMessage(0, SyncCameraStateS2C.class, SyncCameraStateS2C::encode, SyncCameraStateS2C::decode,
                SyncCameraStateS2C::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
