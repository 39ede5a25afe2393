// Stand-in for Forge's SimpleChannel (stubs/, not real Forge): send encodes a registered message to bytes,
// which reach each target player's connection; the client then decodes them and runs the message's handler.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Encodes each sent message as its registered index byte plus encoder output and sends it to every
 * target player; unlike Forge, it then decodes the message and runs its handler at once in the
 * same process.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // The direction argument is ignored here, unlike Forge, which uses it to limit where the
        // message may go.
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName()));
        FriendlyByteBuf out = new FriendlyByteBuf().writeByte(registered.index());
        registered.encoder().accept(message, out);
        byte[] data = out.toByteArray();
        for (ServerPlayer player : target.players()) {
            player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(name, data));
            receive(data);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(byte[] data) {
        FriendlyByteBuf in = new FriendlyByteBuf(data);
        int index = in.readByte();
        Message<M> registered = (Message<M>) messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        NetworkEvent.Context context = new NetworkEvent.Context();
        registered.handler().accept(registered.decoder().apply(in), () -> context);
    }
}
