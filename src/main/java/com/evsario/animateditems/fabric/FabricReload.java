/*
 * Registers the shared client reload hook with Fabric's client resource loader, under an id built
 * from the mod namespace and RELOAD_LISTENER_PATH.
 */
package com.evsario.animateditems.fabric;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.AnimatedItemsClient;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class FabricReload {
    private FabricReload() {
    }

    public static void register() {
        Identifier id = Identifier.fromNamespaceAndPath(AnimatedItems.MOD_ID, AnimatedItemsClient.RELOAD_LISTENER_PATH);
        ResourceLoader loader = ResourceLoader.get(PackType.CLIENT_RESOURCES);
        // The cast selects the single-method resource-manager listener form, so the method
        // reference fits it.
        loader.registerReloadListener(id, (ResourceManagerReloadListener) AnimatedItemsClient::reload);
        // Orders the hook after the vanilla reloaders, so it runs once vanilla resources have been
        // reloaded.
        loader.addListenerOrdering(ResourceReloaderKeys.AFTER_VANILLA, id);
    }
}
