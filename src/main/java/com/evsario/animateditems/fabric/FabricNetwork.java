/*
 * Lets the server trigger client-side commands over a custom play channel. A clientbound payload
 * carrying one string is registered with its codec, and each received payload's command is passed
 * to ServerCommands.run through the client's executor.
 */
package com.evsario.animateditems.fabric;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.network.ServerCommands;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class FabricNetwork {
    private FabricNetwork() {
    }

    public static void register() {
        // The payload type is registered with its codec before the receiver that is keyed on the
        // same TYPE.
        PayloadTypeRegistry.clientboundPlay().register(CommandPayload.TYPE, CommandPayload.CODEC);
        // Queues the command on the client's executor rather than running it inline in the
        // receiver callback.
        ClientPlayNetworking.registerGlobalReceiver(CommandPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ServerCommands.run(payload.command())));
    }

    private record CommandPayload(String command) implements CustomPacketPayload {
        /**
         * The channel id combines the mod namespace with ServerCommands.CHANNEL_PATH, so both
         * sides must use that same path.
         */
        private static final Type<CommandPayload> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(AnimatedItems.MOD_ID, ServerCommands.CHANNEL_PATH));
        /**
         * Both directions cap the string at ServerCommands.MAX_LENGTH, and readUtf rejects a
         * longer string rather than truncating it.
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
