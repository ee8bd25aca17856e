/*
 * Starts the shared client logic, then registers the reload listener and payload handler on the
 * mod bus. It also adds game-bus listeners around each client tick and one that registers the
 * client command tree. Command output passes through a single feedback adapter that wraps plain
 * strings as chat components.
 */
package com.evsario.animateditems.neoforge;

import com.evsario.animateditems.client.AnimatedItemsClient;
import com.evsario.animateditems.client.command.AnimatedItemsCommand;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

/** NeoForge wiring for {@link AnimatedItemsClient}: reload listener, network, per-tick hooks, and
 *  the shared client command. */
public final class NeoForgeClientSetup {

    /**
     * Bridges the shared command code to NeoForge's command source. Success messages go out with
     * the false flag, so they are not broadcast to admins, and errors go out as failure messages.
     */
    private static final AnimatedItemsCommand.Feedback<CommandSourceStack> FEEDBACK =
            new AnimatedItemsCommand.Feedback<>() {
                @Override
                public void success(CommandSourceStack source, String message) {
                    source.sendSuccess(() -> Component.literal(message), false);
                }

                @Override
                public void error(CommandSourceStack source, String message) {
                    source.sendFailure(Component.literal(message));
                }
            };

    private NeoForgeClientSetup() {
    }

    public static void init(IEventBus modBus) {
        // Called first, so the client state exists before any of the listeners below are
        // registered.
        AnimatedItemsClient.init();
        NeoForgeReload.register(modBus);
        NeoForgeNetwork.register(modBus);

        // Hook the start and end of every client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class,
                event -> AnimatedItemsClient.startTick(Minecraft.getInstance()));
        // Pre calls startTick and Post calls endTick, so the mod's per-tick work brackets the
        // vanilla client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class,
                event -> AnimatedItemsClient.endTick(Minecraft.getInstance()));

        // Shared client command tree.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class,
                event -> event.getDispatcher().register(AnimatedItemsCommand.build(FEEDBACK)));
    }
}
