/*
 * Shared by each loader subclass: one start, a key press firing the sword's inspect action with
 * its start and finish commands, a server payload setting orb, and chat commands removing it.
 * TestClient keeps the first client started in a JVM, so a later start under another loader name
 * reuses it.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.api.AnimatedItemsApi;

import java.util.Optional;

import org.junit.jupiter.api.Test;

/** One session through a loader's start: its reload listener, tick hooks, payload receiver and command. */
abstract class LoaderStartTest {
  abstract String loader();

  @Test
  void startsTheModAndUsesWhatItRegistered() {
    TestClient.start(loader());
    assertTrue(AnimatedItemsApi.models().contains("sword"), "the reload listener ran at start");
    String out = run("hold minecraft:iron_sword 1001", "press key.keyboard.r", "tick", "release key.keyboard.r", "tick 20");
    assertTrue(out.contains("[to server] /say start\n[sound] minecraft:entity.player.levelup 0.50 1.50\n"), out);
    assertTrue(out.contains("[to server] /say done"), out);
    run("server animated_items model set orb");
    assertEquals(Optional.of("orb"), AnimatedItemsApi.activeStandaloneModel());
    assertEquals("[error] Unknown model: nosuch\n", run("chat /animated_items model remove nosuch"));
    assertEquals("", run("chat /animated_items model remove orb"));
    assertEquals(Optional.empty(), AnimatedItemsApi.activeStandaloneModel());
  }
}
