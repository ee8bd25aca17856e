// Stand-in for Fabric API's ResourceReloaderKeys.
package net.fabricmc.fabric.api.resource.v1.reloader;

import net.minecraft.resources.Identifier;

public final class ResourceReloaderKeys {
    /** Ordered after this key, a listener runs after the vanilla ones. */
    public static final Identifier AFTER_VANILLA = Identifier.fromNamespaceAndPath("fabric", "after_vanilla");

    private ResourceReloaderKeys() {}
}
