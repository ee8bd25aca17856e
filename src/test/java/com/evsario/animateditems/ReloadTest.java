/*
 * Covers a resource reload: which test-pack definitions load and which are skipped with a warning,
 * how an active standalone model whose file is gone is dropped while onReload listeners run, and
 * how a tick loop stopped by an error resumes after a reload.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.api.AnimatedItemsApi;
import com.evsario.animateditems.api.AnimatedItemsEvents;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;
import com.mojang.blaze3d.platform.Window;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ReloadTest {
  @Test
  void readsDefinitionsSkippingBrokenOnesWithAWarning() {
    String log = run("reload");
    // Seven test-pack definitions plus the example pack's example_wand; broken and nomodel fail,
    // leaving six, of which sword, bow and example_wand are on items while orb, ghost and loose
    // are not.
    assertEquals(Set.of("sword", "orb", "bow", "ghost", "loose", "example_wand"), AnimatedItemsApi.models());
    assertTrue(log.contains("Failed to load minecraft:animated_items/broken.json"), log);
    assertTrue(log.contains("Skipping animated_items/nomodel.json: missing model, texture or animations"), log);
    assertTrue(log.contains("animated_items/ghost.json: unknown item 'minecraft:nosuch'"), log);
    assertTrue(log.contains("animated_items/loose.json: no custom_model_data"), log);
    assertTrue(log.contains("ignoring an action without \"id\""), log);
    assertTrue(log.contains("ignoring action 'nokey' without \"keybind\""), log);
    assertTrue(log.contains("Loaded 6 model(s), 3 of them on items"), log);
    // The sword JSON lists ten actions; the one without id and nokey without keybind are dropped,
    // leaving eight.
    assertEquals(8, AnimatedItemLoader.getModel("sword").actions.size());
    assertEquals(Set.of("idle", "walk", "hurt", "fall", "global", "inspect", "swing", "swing2", "block", "pose"), AnimatedItemsApi.animations("sword"));
  }

  @Test
  void dropsAStandaloneModelThatTheReloadRemovedAndFiresOnReload() throws Exception {
    AtomicInteger reloads = new AtomicInteger();
    AnimatedItemsEvents.onReload(reloads::incrementAndGet);
    Path orb = TestClient.gameDir.resolve("resourcepacks/test/assets/minecraft/animated_items/tools/orb.json");
    Path away = orb.resolveSibling("orb.off");
    run("chat /animated_items model set orb");
    Files.move(orb, away);
    // The file goes back in finally so later tests, sharing this game directory, still load orb
    // even if the reload throws.
    try {
      run("reload");
    } finally {
      Files.move(away, orb);
    }
    assertEquals(Optional.empty(), AnimatedItemsApi.activeStandaloneModel());
    assertEquals(1, reloads.get());
  }

  @Test
  void aTickStoppedByAnErrorRunsAgainAfterAReload() {
    Minecraft mc = Minecraft.getInstance();
    Window window = mc.window;
    // A null window makes the tick fail; it is restored straight after so later ticks and frames
    // can use it.
    mc.window = null;
    String log = run("hold minecraft:iron_sword 1001", "tick");
    mc.window = window;
    assertTrue(log.contains("Animated items stopped after an error at the start of tick"), log);
    assertFalse(run("press key.keyboard.r", "tick", "release key.keyboard.r", "tick").contains("[sound]"));
    assertTrue(run("reload", "press key.keyboard.r", "tick", "release key.keyboard.r").contains("[sound]"));
  }
}
