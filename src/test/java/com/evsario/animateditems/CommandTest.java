/*
 * Runs /animated_items through chat and server lines, its suggestions, the token argument and the
 * public API, checking printed errors and the state the API reports. Before each test the orb
 * standalone model is removed and the sword is held again, so a model set in one test does not
 * carry into the next.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.api.AnimatedItemsApi;
import com.evsario.animateditems.api.AnimatedItemsEvents;
import com.evsario.animateditems.client.command.AnimatedItemsCommand;
import com.evsario.animateditems.client.command.TokenArgument;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /animated_items, the server payload and the API. */
class CommandTest {
  /**
   * The ten animation names in the test pack's animation file, all of which the sword definition
   * uses.
   */
  static final String ALL = "idle, walk, hurt, fall, global, inspect, swing, swing2, block, pose";

  @BeforeEach
  void holdTheSword() {
    run("chat /animated_items model remove orb", "hold minecraft:iron_sword 1001", "tick 60");
  }

  /**
   * Takes the single [suggest] line, strips its prefix and splits on ', ' into a set, so
   * suggestion order does not matter.
   */
  private static Set<String> suggest(String line) {
    return Set.of(run("suggest " + line).trim().substring("[suggest] ".length()).split(", "));
  }

  @Test
  void triggerAndModelCommandsWithTheirErrors() {
    // The first token may be an item id or a model name; both reach the held sword, and a
    // successful trigger prints nothing.
    assertEquals("", run("chat /animated_items trigger minecraft:iron_sword swing"));
    assertEquals(Optional.of("swing"), AnimatedItemsApi.currentAnimation());
    assertEquals("", run("chat /animated_items trigger sword walk"));
    assertEquals(Optional.of("walk"), AnimatedItemsApi.currentAnimation());
    assertEquals("[error] Could not play 'nosuch' on minecraft:iron_sword (not held, no custom_model_data or animation missing)\n",
        run("chat /animated_items trigger minecraft:iron_sword nosuch"));
    assertEquals("[error] Unknown model or item: minecraft:nosuch\n", run("chat /animated_items trigger minecraft:nosuch idle"));
    // The bow has a definition, but the sword is in hand, so the bow is not held and the play
    // fails.
    assertEquals("[error] Could not play 'swing' on minecraft:bow (not held, no custom_model_data or animation missing)\n",
        run("chat /animated_items trigger minecraft:bow swing"));
    // orb's item is custom_animated_item with no custom_model_data, so it plays only after model
    // set has turned it on.
    assertEquals("[error] Could not play 'swing' on orb (not turned on with model set, not held, or animation missing)\n",
        run("chat /animated_items trigger orb swing"));
    assertEquals("[error] Unknown model: nosuch\n", run("chat /animated_items model set nosuch"));
    assertEquals("", run("chat /animated_items model set orb", "chat /animated_items trigger orb swing"));
    assertEquals(Optional.of("orb"), AnimatedItemsApi.activeStandaloneModel());
    run("chat /animated_items model remove orb");
    assertEquals(Optional.empty(), AnimatedItemsApi.activeStandaloneModel());
    // Without its arguments trigger is incomplete and Brigadier's own error is printed.
    assertTrue(run("chat /animated_items trigger").startsWith("[error] Unknown or incomplete command"));
  }

  @Test
  void suggestsModelsItemsAndTheirAnimations() {
    assertEquals(Set.of("trigger", "model"), suggest("/animated_items "));
    // Items appear only for definitions bound to an item with custom_model_data; ghost names an
    // unknown item and loose has none, so neither adds an item, though both remain models.
    assertEquals(Set.of("minecraft:iron_sword", "minecraft:bow", "minecraft:stick", "sword", "orb", "bow", "ghost", "loose", "example_wand"),
        suggest("/animated_items trigger "));
    assertEquals(Set.of("sword", "orb", "bow", "ghost", "loose", "example_wand"), suggest("/animated_items model set "));
    assertEquals(Set.of(ALL.split(", ")), suggest("/animated_items trigger minecraft:iron_sword "));
  }

  @Test
  void animationNamesByModelOrItem() {
    // example_wand is bound to minecraft:stick, so model name and item id give one set; torch has
    // only loose, with no custom_model_data, and gives none; null gives the full sword set.
    assertEquals(Set.of("idle", "inspect", "swing"), AnimatedItemsCommand.animationNames("example_wand"));
    assertEquals(Set.of("idle", "inspect", "swing"), AnimatedItemsCommand.animationNames("minecraft:stick"));
    assertEquals(Set.of(ALL.split(", ")), AnimatedItemsCommand.animationNames("minecraft:iron_sword"));
    assertEquals(Set.of(), AnimatedItemsCommand.animationNames("minecraft:torch"));
    assertEquals(Set.of(ALL.split(", ")), AnimatedItemsCommand.animationNames(null));
  }

  @Test
  void tokenReadsUpToTheNextSpace() throws CommandSyntaxException {
    // The colon is kept and reading stops before the space, leaving it for the next argument; a
    // leading space reads an empty token and throws.
    StringReader reader = new StringReader("minecraft:iron_sword idle");
    assertEquals("minecraft:iron_sword", TokenArgument.token().parse(reader));
    assertEquals(" idle", reader.getRemaining());
    assertThrows(CommandSyntaxException.class, () -> TokenArgument.token().parse(new StringReader(" idle")));
  }

  @Test
  void serverPayloadRunsTheCommandOnTheClient() {
    // Server lines work with a leading slash and, as the second line shows, with the command name
    // left off; an incomplete one is reported with the text as sent.
    run("server /animated_items model set orb");
    assertEquals(Optional.of("orb"), AnimatedItemsApi.activeStandaloneModel());
    run("server model remove orb");
    assertEquals(Optional.empty(), AnimatedItemsApi.activeStandaloneModel());
    assertTrue(run("server animated_items model set").contains("Bad command from the server 'animated_items model set'"));
  }

  @Test
  void apiCallsAndACrashingListenerIsSkipped() {
    ItemStack sword = new ItemStack(Items.IRON_SWORD);
    sword.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(1001f)));
    assertTrue(AnimatedItemsApi.isAnimated(sword));
    assertEquals(Optional.of("sword"), AnimatedItemsApi.modelOf(sword));
    assertEquals(Optional.empty(), AnimatedItemsApi.modelOf(new ItemStack(Items.IRON_SWORD)));
    assertEquals(AnimatedItemsApi.animations("sword"), AnimatedItemsApi.animations("minecraft:iron_sword"));
    List<String> played = new ArrayList<>();
    // This listener throws; the second must still receive both plays, so one failing listener does
    // not stop the rest.
    AnimatedItemsEvents.onAction((model, action, animation) -> { throw new IllegalStateException("boom"); });
    AnimatedItemsEvents.onAction((model, action, animation) -> played.add(model + " " + animation));
    assertTrue(AnimatedItemsApi.playOnHeldItem("minecraft:iron_sword", "walk"));
    // Failed plays, by a bow not held or an unknown animation, return false and fire no listener,
    // which is why played ends with two entries.
    assertFalse(AnimatedItemsApi.playOnHeldItem(Items.BOW, "walk"));
    assertFalse(AnimatedItemsApi.playOnHeldItem("minecraft:iron_sword", "nosuch"));
    assertEquals(Optional.of("walk"), AnimatedItemsApi.currentAnimation());
    AnimatedItemsApi.stopAnimation();
    assertEquals(Optional.empty(), AnimatedItemsApi.currentAnimation());
    assertFalse(AnimatedItemsApi.setStandaloneModel("nosuch"));
    // A standalone model cannot play until setStandaloneModel has made it active.
    assertFalse(AnimatedItemsApi.playOnStandaloneModel("orb", "swing"));
    assertTrue(AnimatedItemsApi.setStandaloneModel("orb"));
    assertTrue(AnimatedItemsApi.playOnStandaloneModel("orb", "swing"));
    assertEquals(Optional.of("orb"), AnimatedItemsApi.activeStandaloneModel());
    AnimatedItemsApi.clearStandaloneModel();
    assertEquals(Optional.empty(), AnimatedItemsApi.activeStandaloneModel());
    assertEquals(List.of("sword walk", "orb swing"), played);
  }
}
