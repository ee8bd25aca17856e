/*
 * Connects the shared client logic to the Fabric client lifecycle. On client start it runs the
 * common setup and registers the resource reload hook and the clientbound command channel. It then
 * hooks the start and end of each client tick and registers the command tree, whose messages reach
 * the player as chat feedback.
 */
package com.evsario.animateditems.fabric;

import com.evsario.animateditems.client.AnimatedItemsClient;
import com.evsario.animateditems.client.command.AnimatedItemsCommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.network.chat.Component;

public class AnimatedItemsFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AnimatedItemsClient.init();
        FabricReload.register();
        FabricNetwork.register();
        ClientTickEvents.START_CLIENT_TICK.register(AnimatedItemsClient::startTick);
        ClientTickEvents.END_CLIENT_TICK.register(AnimatedItemsClient::endTick);

        // Adapts the loader-neutral command builder to Fabric by wrapping each message string in a
        // literal chat component, with errors going through the source's error output.
        AnimatedItemsCommand.Feedback<FabricClientCommandSource> feedback = new AnimatedItemsCommand.Feedback<>() {
            @Override
            public void success(FabricClientCommandSource source, String message) {
                source.sendFeedback(Component.literal(message));
            }

            @Override
            public void error(FabricClientCommandSource source, String message) {
                source.sendError(Component.literal(message));
            }
        };
        // The second callback argument is unused, and the same feedback adapter is passed to the
        // builder each time commands are registered.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, ignored) ->
                dispatcher.register(AnimatedItemsCommand.build(feedback)));
    }
}
