/*
 * Drives keybound actions on the shared client by pressing keys, advancing ticks and reading the
 * printed output and AnimatedItemsApi.currentAnimation. Each test starts with no screen, an empty
 * offhand and the iron sword with custom_model_data 1001, which selects the sword definition. The
 * 60 ticks outlast the 30-tick inspect cooldown and the 1-second animations left by an earlier
 * test.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.api.AnimatedItemsApi;
import com.evsario.animateditems.api.AnimatedItemsEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Actions played from their keys, and the rules of ActionStateManager. */
class ActionsTest {
  @BeforeEach
  void holdTheSword() {
    run("screen close", "hold air off", "hold minecraft:iron_sword 1001", "tick 60");
  }

  /**
   * The key is down for one tick and then released, so the action starts on that first tick, and
   * ticks more ticks follow.
   */
  private static String press(String key, int ticks) {
    return run("press " + key, "tick", "release " + key, "tick " + ticks);
  }

  @Test
  void aKeyPlaysItsActionForTheAnimationsLength() {
    List<String> events = new ArrayList<>();
    AnimatedItemsEvents.onAction((model, action, animation) -> events.add("start " + model + " " + action + " " + animation));
    AnimatedItemsEvents.onFinished((model, action, animation) -> events.add("end " + model + " " + action + " " + animation));
    String out = press("key.keyboard.r", 19);
    assertTrue(out.startsWith("[to server] /say start\n[sound] minecraft:entity.player.levelup 0.50 1.50\n"), out);
    assertFalse(out.contains("/say done"), out);
    assertEquals(Optional.of("inspect"), AnimatedItemsApi.currentAnimation());
    // inspect lasts animation_length 1 s, 20 ticks; the press tick plus 19 leaves it playing, and
    // this next tick ends it and sends command_onfinish 'say done' with a slash added.
    assertEquals("[to server] /say done\n", run("tick"));
    assertEquals(Optional.empty(), AnimatedItemsApi.currentAnimation());
    assertEquals(List.of("start sword inspect inspect", "end sword inspect inspect"), events);
  }

  @Test
  void cooldownBlocksTheActionUntilItRunsOut() {
    // The second press comes fewer than 30 ticks after the first, inside cooldown_ticks 30; five
    // more ticks carry the third press past it.
    assertTrue(press("key.keyboard.r", 24).contains("[sound]"));
    assertFalse(press("key.keyboard.r", 0).contains("[sound]"));
    run("tick 5");
    assertTrue(press("key.keyboard.r", 0).contains("[sound]"));
  }

  @Test
  void aHeldActionPlaysWhileItsKeyIsDown() {
    run("press key.keyboard.space", "tick 50");
    assertEquals(Optional.of("block"), AnimatedItemsApi.currentAnimation());
    run("release key.keyboard.space", "tick");
    assertEquals(Optional.empty(), AnimatedItemsApi.currentAnimation());
  }

  @Test
  void attackActionsChainToTheirNextInTheWindow() {
    // swing runs 0.5 s, 10 ticks, and names swing2 as next with chain_window_ticks 2; the second
    // press lands while swing still plays and starts swing2.
    press("key.mouse.left", 2);
    assertEquals(Optional.of("swing"), AnimatedItemsApi.currentAnimation());
    press("key.mouse.left", 0);
    assertEquals(Optional.of("swing2"), AnimatedItemsApi.currentAnimation());
    // once the window after the end has passed, the chain starts over
    run("tick 13");
    press("key.mouse.left", 0);
    assertEquals(Optional.of("swing"), AnimatedItemsApi.currentAnimation());
  }

  @Test
  void randomAnimationPicksOneOfItsListAndHoldOnLastFrameStays() {
    // roll has random_animation 'swing2, pose' instead of one animation, so either may play.
    press("key.keyboard.j", 0);
    assertTrue(Set.of("swing2", "pose").contains(AnimatedItemsApi.currentAnimation().orElseThrow()));
    run("tick 30");
    // pose plays 0.5 s with hold_on_last_frame, so 20 ticks later it is still current and still
    // drawn.
    run("press key.keyboard.p", "tick", "release key.keyboard.p", "frame", "tick 20");
    assertEquals(Optional.of("pose"), AnimatedItemsApi.currentAnimation());
    String frame = run("frame");
    assertTrue(frame.contains("playing global, pose"), frame);
  }

  @Test
  void noKeysWhileAScreenIsOpen() {
    assertFalse(run("screen open", "press key.keyboard.r", "tick", "release key.keyboard.r", "tick").contains("[sound]"));
  }

  @Test
  void cancelKeybindSilencesTheVanillaMappingOnTheSameKey() {
    // block sets cancel_keybind, so with the sword held the space key never reaches jump; the
    // stick has no definition and jump goes through.
    assertFalse(press("key.keyboard.space", 1).contains("[vanilla] key.jump"));
    assertTrue(run("hold minecraft:stick", "press key.keyboard.space", "tick", "release key.keyboard.space", "tick").contains("[vanilla] key.jump"));
  }
}
