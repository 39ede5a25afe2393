// Stand-in for Forge's NetworkHooks (stubs/, not real Forge).
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** Forge's spawn message for a mod entity, on its own play channel: the entity's id. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundCustomPayloadPacket(new ResourceLocation("forge", "play"), new FriendlyByteBuf().writeInt(entity.m_19879_()).toByteArray());
    }
}
