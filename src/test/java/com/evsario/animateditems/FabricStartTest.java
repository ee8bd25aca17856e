/*
 * Runs the shared loader start test under the Fabric name and also checks Fabric's registries: the
 * client reload listener under animateditems:animated_items, an ordering that puts it after
 * vanilla's reloaders, and a receiver for the animateditems:command payload.
 */
package com.evsario.animateditems;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

class FabricStartTest extends LoaderStartTest {
  @Override
  String loader() {
    return "fabric";
  }

  @Test
  void registersItsListenerAfterVanillaAndItsReceiver() {
    TestClient.start(loader());
    ResourceLoader loader = ResourceLoader.get(PackType.CLIENT_RESOURCES);
    Identifier id = Identifier.fromNamespaceAndPath("animateditems", "animated_items");
    assertTrue(loader.listeners().containsKey(id));
    // Each ordering comes as an array; turning it into a list lets contains compare by value,
    // where arrays compare by identity.
    assertTrue(loader.orderings().stream().map(Arrays::asList).toList().contains(List.of(ResourceReloaderKeys.AFTER_VANILLA, id)));
    assertNotNull(ClientPlayNetworking.receiver(Identifier.fromNamespaceAndPath("animateditems", "command")));
  }
}
