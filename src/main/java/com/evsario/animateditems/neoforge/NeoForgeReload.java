/*
 * Registers a client reload listener on the mod event bus once AddClientReloadListenersEvent
 * fires, keyed by an id joining the mod id and the reload listener path; the cast makes
 * AnimatedItemsClient::reload that listener's single reload method.
 */
package com.evsario.animateditems.neoforge;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.AnimatedItemsClient;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;

final class NeoForgeReload {
    private NeoForgeReload() {
    }

    static void register(IEventBus modBus) {
        Identifier id = Identifier.fromNamespaceAndPath(AnimatedItems.MOD_ID, AnimatedItemsClient.RELOAD_LISTENER_PATH);
        modBus.addListener(AddClientReloadListenersEvent.class, event ->
                event.addListener(id, (ResourceManagerReloadListener) AnimatedItemsClient::reload));
    }
}
