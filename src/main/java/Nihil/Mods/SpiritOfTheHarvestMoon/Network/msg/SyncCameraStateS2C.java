/*
 * Carries a camera-lock flag and a target entity id from server to client: encode writes the
 * boolean then the int, decode reads them back in that order, and handle queues the update onto
 * the main thread so that it reaches CameraEvent.updateCameraState only on the client.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Network.msg;

import Nihil.Mods.SpiritOfTheHarvestMoon.Events.CameraEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncCameraStateS2C {
    private final boolean enableCameraLock;
    private final int lookAtEntityId;

    public SyncCameraStateS2C(boolean enableCameraLock, int lookAtEntityId) {
        this.enableCameraLock = enableCameraLock;
        this.lookAtEntityId = lookAtEntityId;
    }

    // 编码
    public static void encode(SyncCameraStateS2C msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.enableCameraLock);
        buf.writeInt(msg.lookAtEntityId);
    }

    // 解码
    public static SyncCameraStateS2C decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readBoolean runs before readInt and matches
        // the write order in encode; reversing either side would misread the bytes.
        return new SyncCameraStateS2C(buf.readBoolean(), buf.readInt());
    }

    // 处理逻辑
    public static void handle(SyncCameraStateS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The nested supplier means the client-only CameraEvent call runs only on Dist.CLIENT.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                CameraEvent.updateCameraState(msg.enableCameraLock, msg.lookAtEntityId);
            });
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
