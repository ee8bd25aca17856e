/*
 * Checks what a frame prints: [draw] lines naming the context, the geo model, texture and playing
 * animations, and [camera] lines. Each test first resets to the first-person camera, no movement,
 * no offhand item, no standalone model and the sword in hand, then waits 60 ticks so earlier
 * actions and cooldowns end. A global layer plays beside the ambient or action animation, as in
 * 'global, idle'.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.client.render.StateTagging;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What a frame draws: models, hands, parents, the swing and the camera. */
class RenderTest {
  /**
   * Prefix of a sword draw line; tests append the expected animations after 'playing '.
   */
  static final String SWORD = "geo animateditems:item/sword texture minecraft:textures/item/sword.png playing ";

  @BeforeEach
  void reset() {
    run("chat /animated_items model remove orb", "camera first", "move still", "hold air off", "hold minecraft:iron_sword 1001", "tick 60");
  }

  private static String frame() {
    return run("frame");
  }

  @Test
  void theHeldItemDrawsItsModelWithTheAmbientOrActionAnimation() {
    String out = frame();
    assertTrue(out.contains("[draw] first_person_right_hand " + SWORD + "global, idle at"), out);
    // sword.json sets item_hotbar_model false, so its gui slot draws the plain item; bow.json sets
    // it true and its gui slot draws the geo model.
    assertTrue(out.contains("[draw] gui item minecraft:iron_sword"), out);
    run("move walk");
    assertTrue(frame().contains(SWORD + "global, walk"));
    run("press key.keyboard.r", "tick", "release key.keyboard.r");
    assertTrue(frame().contains(SWORD + "global, inspect"));
    assertTrue(run("hold minecraft:bow 7", "frame").contains("[draw] gui geo animateditems:item/bow"));
  }

  @Test
  void otherPlayersAndHiddenActionsUseTheStaticModelInThirdPerson() {
    // The other player holds their own sword: only this player's draw shows inspect, and theirs
    // stays on idle.
    run("camera third", "other minecraft:iron_sword 1001", "press key.keyboard.r", "tick", "release key.keyboard.r");
    String out = frame();
    assertTrue(out.contains("[draw] third_person_right_hand " + SWORD + "global, inspect at"), out);
    assertTrue(out.contains("[draw] third_person_right_hand " + SWORD + "global, idle (other player)"), out);
    // hide sets visible_thirdperson false, so third person shows idle while first person shows the
    // swing it plays.
    run("other air", "tick 60", "press key.keyboard.h", "tick", "release key.keyboard.h");
    assertTrue(frame().contains("third_person_right_hand " + SWORD + "global, idle at"));
    assertTrue(run("camera first", "frame").contains("first_person_right_hand " + SWORD + "global, swing"));
  }

  @Test
  void ambientAnimationsFollowThePlayersStateInOrder() {
    // Each pair is a movement state and the ambient animation expected; the pack has no sneak or
    // jump animation, and those states draw idle.
    for (String[] state : List.of(new String[] {"hurt", "hurt"}, new String[] {"walk", "walk"}, new String[] {"sneak_walk", "idle"},
        new String[] {"fall", "fall"}, new String[] {"jump", "idle"}, new String[] {"still", "idle"})) {
      String out = run("move " + state[0], "frame");
      assertTrue(out.contains(SWORD + "global, " + state[1] + " at"), state[0] + ": " + out);
    }
  }

  @Test
  void aStandaloneModelTakesTheHandUntilRemoved() {
    String out = run("hold air", "chat /animated_items model set orb", "frame");
    assertTrue(out.contains("[draw] first_person_right_hand geo animateditems:item/orb"), out);
    assertFalse(out.contains(" arm"), out);
    // v runs orb's wave action, which plays swing.
    assertTrue(run("press key.keyboard.v", "tick", "release key.keyboard.v", "camera third", "frame")
        .contains("[draw] third_person_right_hand geo animateditems:item/orb texture minecraft:textures/item/orb.png playing global, swing"));
    out = run("chat /animated_items model remove orb", "camera first", "frame");
    assertTrue(out.contains("[draw] first_person_right_hand arm"), out);
  }

  @Test
  void visibleOffhandHidesTheOtherHand() {
    run("hold minecraft:stick off");
    assertTrue(frame().contains("[draw] first_person_left_hand item minecraft:stick"));
    // the held action's visible_offhand false overrides the definition's true
    run("press key.keyboard.space", "tick");
    assertFalse(frame().contains("minecraft:stick"));
    assertFalse(run("camera third", "frame").contains("minecraft:stick"));
    // for another player only the definition counts
    run("release key.keyboard.space", "tick", "other minecraft:iron_sword 1001", "other minecraft:stick off");
    assertTrue(frame().contains("[draw] third_person_left_hand item minecraft:stick (other player)"));
    // bow.json sets visible_offhand false, so once the other player holds the bow their offhand
    // stick is hidden.
    String out = run("other minecraft:bow 7", "frame");
    assertFalse(out.contains("stick (other player)"), out);
  }

  @Test
  void anActionsParentShowsThatItemInThirdPerson() {
    // peek names minecraft:item/chest as parent, so third person draws a chest while first person
    // keeps the sword playing inspect.
    run("camera third", "press key.keyboard.g", "tick", "release key.keyboard.g");
    assertTrue(frame().contains("[draw] third_person_right_hand item minecraft:chest"));
    assertTrue(run("camera first", "frame").contains("first_person_right_hand " + SWORD + "global, inspect"));
  }

  @Test
  void anAttackActionHidesTheVanillaSwing() {
    // The first-person rest position the bare arm also prints in the camera test; the stick's
    // vanilla swing moves the item off it, while an attack action keeps the model there.
    String rest = "at 0.56 -0.52 -0.72";
    assertFalse(run("hold minecraft:stick", "press key.mouse.left", "tick 3", "release key.mouse.left", "frame").contains(rest));
    assertTrue(run("hold minecraft:iron_sword 1001", "tick 10", "press key.mouse.left", "tick 2", "release key.mouse.left", "frame")
        .contains("[draw] first_person_right_hand " + SWORD + "global, swing " + rest));
    // For orb, key.attack is bound to hit, which plays swing2.
    assertTrue(run("hold air", "chat /animated_items model set orb", "tick 10", "press key.mouse.left", "tick 2", "release key.mouse.left", "frame")
        .contains("playing global, swing2 " + rest));
  }

  @Test
  void aCameraBoneTurnsTheCameraAndDecaysOnceNotDrawn() {
    // After frames have drawn inspect, the camera reads 30.0, the rotation inspect gives the
    // camera bone.
    run("press key.keyboard.r", "tick", "release key.keyboard.r", "frame", "frame");
    assertTrue(frame().startsWith("[camera] 30.0 0.0 0.0"));
    run("hold air");
    // With the model no longer drawn the turn decays from 30 to 7.5 over three frames, then to 0
    // within eight more, when the bare arm is drawn at rest.
    assertTrue(run("frame", "frame", "frame").contains("[camera] 7.5 0.0 0.0"));
    assertTrue(run("frame", "frame", "frame", "frame", "frame", "frame", "frame", "frame").endsWith("[camera] 0.0 0.0 0.0\n[draw] first_person_right_hand arm at 0.56 -0.52 -0.72\n"));
  }

  @Test
  void stateTaggingDecisions() {
    ItemStack sword = Minecraft.getInstance().player.getMainHandItem();
    ItemStack stick = new ItemStack(Items.STICK);
    ItemStack bow = new ItemStack(Items.BOW);
    bow.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(7f)));
    var player = Minecraft.getInstance().player;
    // The stick has no definition and stays vanilla; the sword is geo in first person but vanilla
    // in the gui through item_hotbar_model false; the bow is geo on the ground even with no
    // player.
    assertEquals(StateTagging.Kind.VANILLA, StateTagging.decide(stick, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, player).kind());
    assertEquals(StateTagging.Kind.GEO, StateTagging.decide(sword, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, player).kind());
    assertEquals(StateTagging.Kind.VANILLA, StateTagging.decide(sword, ItemDisplayContext.GUI, player).kind());
    assertEquals(StateTagging.Kind.GEO, StateTagging.decide(bow, ItemDisplayContext.GROUND, null).kind());
    run("hold minecraft:bow 7", "hold minecraft:stick off");
    // The bow in the main hand has visible_offhand false, so the offhand stick is hidden in third
    // person.
    assertEquals(StateTagging.Kind.HIDE, StateTagging.decide(player.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, player).kind());
    run("hold minecraft:iron_sword 1001", "press key.keyboard.g", "tick", "release key.keyboard.g");
    // After peek, the third-person decision carries the parent's item, while first person stays
    // geo.
    StateTagging.Decision parent = StateTagging.decide(player.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, player);
    assertEquals(Items.CHEST, parent.parentItem());
    assertEquals(StateTagging.Kind.GEO, StateTagging.decide(player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, player).kind());
  }
}
