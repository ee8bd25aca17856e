/*
 * Registers one optional server-to-client payload that carries a single command string. Each
 * received string runs through ServerCommands on the client's main thread. The payload's path and
 * maximum length both come from ServerCommands, so the channel and limit are defined in one place.
 */
package com.evsario.animateditems.neoforge;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.network.ServerCommands;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

final class NeoForgeNetwork {

    private NeoForgeNetwork() {
    }

    static void register(IEventBus modBus) {
        // Version "1" with optional() lets a connection go ahead when the other side lacks this
        // channel. enqueueWork moves command handling off the network thread.
        modBus.addListener(RegisterPayloadHandlersEvent.class, event ->
                event.registrar("1").optional().playToClient(CommandPayload.TYPE, CommandPayload.CODEC,
                        (CommandPayload payload, IPayloadContext context) -> context.enqueueWork(() -> ServerCommands.run(payload.command()))));
    }

    private record CommandPayload(String command) implements CustomPacketPayload {
        private static final Type<CommandPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(AnimatedItems.MOD_ID, ServerCommands.CHANNEL_PATH));
        /**
         * Writing and reading are capped at the same MAX_LENGTH, so a longer string fails to
         * encode or decode rather than being cut short.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, CommandPayload> CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeUtf(payload.command, ServerCommands.MAX_LENGTH),
                buffer -> new CommandPayload(buffer.readUtf(ServerCommands.MAX_LENGTH)));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
