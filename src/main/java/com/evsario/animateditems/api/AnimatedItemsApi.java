package com.evsario.animateditems.api;

import com.evsario.animateditems.client.command.AnimatedItemsCommand;
import com.evsario.animateditems.client.compat.Ids;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.data.StandaloneModelState;
import com.evsario.animateditems.client.input.ActionStateManager;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;

import java.util.Optional;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Entry point for code that wants to work with animated items.
 *
 * <p>Everything from this API comes from the "animated_items" jsons: which models exist, and the
 * animation names inside them. Check {@link #animations} before playing to know what a model
 * supports.
 */
public final class AnimatedItemsApi {
  private AnimatedItemsApi() {}

  /** True if the stack has an animated definition. */
  public static boolean isAnimated(ItemStack stack) {
    // A null definition means a plain item. modelOf below uses the same lookup.
    return ActionStateManager.definitionOf(stack) != null;
  }

  /** The model name the stack plays, or empty for a plain item. */
  public static Optional<String> modelOf(ItemStack stack) {
    AnimatedItemDefinition def = ActionStateManager.definitionOf(stack);
    return def == null ? Optional.empty() : Optional.of(def.modelName);
  }

  /** Every model name defined by the loaded json. */
  public static Set<String> models() {
    return AnimatedItemLoader.getModelNames();
  }

  /** Animation names defined by the json matching an item id or a model name. */
  public static Set<String> animations(String modelOrItemId) {
    return AnimatedItemsCommand.animationNames(modelOrItemId);
  }

  /** Play an animation on the item in your hand. Needs an animated definition for it. */
  public static boolean playOnHeldItem(Item item, String animationName) {
    return ActionStateManager.triggerAnimation(item, animationName);
  }

  /** {@link #playOnHeldItem(Item, String)} by item id, e.g. "minecraft:iron_sword". */
  public static boolean playOnHeldItem(String itemId, String animationName) {
    Item item = Ids.item(itemId);
    // An unknown id gives a null item, so this returns false without triggering anything.
    return item != null && ActionStateManager.triggerAnimation(item, animationName);
  }

  /** Play an animation on a standalone model. */
  public static boolean playOnStandaloneModel(String modelName, String animationName) {
    return ActionStateManager.triggerStandaloneAnimation(modelName, animationName);
  }

  /** Take over your hand with a standalone model. Clears any playing animation. */
  public static boolean setStandaloneModel(String modelName) {
    AnimatedItemDefinition def = AnimatedItemLoader.getModel(modelName);
    // An unknown model name returns false and leaves the current standalone state as it was.
    if (def == null) return false;
    // Stores the definition's own model name, not the argument as passed in.
    StandaloneModelState.setActive(def.modelName);
    // Cleared after the switch, so an animation started for the previous hand content doesn't
    // carry over to the new model.
    ActionStateManager.clearActiveAnimationState();
    return true;
  }

  /** Hand control back to the held item. */
  public static void clearStandaloneModel() {
    StandaloneModelState.clear();
    ActionStateManager.clearActiveAnimationState();
  }

  /** The standalone model taking over your hand, if any. */
  public static Optional<String> activeStandaloneModel() {
    // A null name in the state becomes an empty Optional.
    return Optional.ofNullable(StandaloneModelState.getActiveModelName());
  }

  /** The animation currently playing from the action state. */
  public static Optional<String> currentAnimation() {
    // A null current animation becomes an empty Optional.
    return Optional.ofNullable(ActionStateManager.getState().currentAnimation);
  }

  /** Stop whatever is playing now and clear the action state. */
  public static void stopAnimation() {
    ActionStateManager.clearActiveAnimationState();
  }
}
