package com.evsario.animateditems.client;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.api.AnimatedItemsEvents;
import com.evsario.animateditems.client.camera.CameraBoneController;
import com.evsario.animateditems.client.data.StandaloneModelState;
import com.evsario.animateditems.client.gecko.GeoModels;
import com.evsario.animateditems.client.gecko.RendererCache;
import com.evsario.animateditems.client.input.ActionKeybindManager;
import com.evsario.animateditems.client.input.ActionStateManager;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Client entry points: init, resource reload, and the tick hooks. Logic lives in:
 *
 * <ul>
 *   <li>{@link AnimatedItemLoader}: reads "animated_items" jsons into definitions.</li>
 *   <li>{@link ActionKeybindManager}: keybindings and triggering.</li>
 *   <li>{@link ActionStateManager}: tick timing and animation state.</li>
 * </ul>
 */
public final class AnimatedItemsClient {

  /** Path of the reload listener id. */
  public static final String RELOAD_LISTENER_PATH = "animated_items";

  /** set after a tick crash, cleared again on reload */
  private static volatile boolean tickDisabled = false;

  /** the example pack check runs once per run */
  private static boolean examplePackChecked = false;

  private AnimatedItemsClient() {}

  /** Client init. */
  public static void init() {
    DevHooks.init();
  }

  /** the whole reload: loader first, then render cache and standalone cleanup */
  public static void reload(ResourceManager manager) {
    // Only the first reload in a run checks the example pack. The flag is never reset.
    if (!examplePackChecked) {
      examplePackChecked = true;
      ExamplePack.installOnce(Minecraft.getInstance().gameDirectory.toPath());
    }
    // Must run before the standalone check below, which asks the loader whether the active model
    // still exists.
    AnimatedItemLoader.load(manager);
    GeoModels.reload(manager);
    RendererCache.clear();
    ActionKeybindManager.onResourcesLoaded();
    CameraBoneController.reset();
    // drop an active standalone model that the reload removed
    String activeStandalone = StandaloneModelState.getActiveModelName();
    if (activeStandalone != null && AnimatedItemLoader.getModel(activeStandalone) == null) {
      StandaloneModelState.clear();
    }
    // Cleared only after every step above has run. If any of them throws, ticking stays disabled.
    tickDisabled = false;
    // Listeners fire last, after the standalone check, so they see the reloaded definitions.
    AnimatedItemsEvents.fireReload();
  }

  /** start-of-tick work: keybinds, then cancel keybind suppression */
  public static void startTick(Minecraft mc) {
    // After a crash in either phase, both phases skip their work until the next reload.
    if (tickDisabled) return;
    try {
      ActionKeybindManager.tick(mc);
      ActionStateManager.updateCancelKeybindSuppressionForCurrentTick(mc);
    } catch (Throwable t) {
      // stop ticking after an error and wait for a reload
      disableAfterCrash("start of tick", t);
    }
  }

  /** end-of-tick work: dev hooks, then the action state tick */
  public static void endTick(Minecraft mc) {
    // Dev hooks run even while ticking is disabled.
    DevHooks.tick();
    if (tickDisabled) return;
    try {
      ActionStateManager.tick(mc);
    } catch (Throwable t) {
      disableAfterCrash("end of tick", t);
    }
  }

  /**
   * A crash in either phase disables both phases. The Throwable is logged with its stack trace.
   */
  private static void disableAfterCrash(String phase, Throwable t) {
    tickDisabled = true;
    AnimatedItems.LOGGER.error(
        "Animated items stopped after an error at the {} (probably a broken animated_items json). "
            + "Fix the pack and reload resources (F3+T) to turn them back on.",
        phase,
        t);
  }
}
