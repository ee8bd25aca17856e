// Stand-in for NeoForge's PayloadRegistrar: payload types with their codecs and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** A registered client-bound payload type. */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private final Map<Identifier, Registration<?>> registrations;

    public PayloadRegistrar(Map<Identifier, Registration<?>> registrations) { this.registrations = registrations; }

    /**
     * Returns this registrar unchanged; NeoForge's optional() gives a copy that marks its payloads
     * optional.
     */
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        registrations.put(type.id(), new Registration<>(codec, handler));
        return this;
    }
}
