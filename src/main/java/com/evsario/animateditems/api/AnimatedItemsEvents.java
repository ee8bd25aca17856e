package com.evsario.animateditems.api;

import com.evsario.animateditems.AnimatedItems;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Listeners fired by Animated Items, so other mod code can hook in. A crash inside one is logged
 * and skipped so it can't break playback.
 *
 * <ul>
 *   <li>{@link #onAction} fires when an action starts.</li>
 *   <li>{@link #onFinished} fires when an action animation finishes.</li>
 *   <li>{@link #onReload} fires once the animated item jsons have reloaded.</li>
 * </ul>
 */
public final class AnimatedItemsEvents {
  /**
   * Copy-on-write lists let a listener register while a fire loop is running without a
   * ConcurrentModificationException. A running loop only sees the listeners that were there when
   * it started.
   */
  private static final List<AnimationListener> ACTION = new CopyOnWriteArrayList<>();
  private static final List<AnimationListener> FINISHED = new CopyOnWriteArrayList<>();
  private static final List<Runnable> RELOAD = new CopyOnWriteArrayList<>();

  private AnimatedItemsEvents() {}

  @FunctionalInterface
  public interface AnimationListener {
    /**
     * @param actionName the action name, may be null
     */
    void on(String modelName, @Nullable String actionName, String animationName);
  }

  /** Register an action listener. Fires whenever an action starts. */
  public static void onAction(AnimationListener listener) {
    // The same listener can be added twice. It then fires twice.
    ACTION.add(listener);
  }

  /** Register a finished listener. */
  public static void onFinished(AnimationListener listener) {
    FINISHED.add(listener);
  }

  /** Register a reload listener. Fires once the animated item jsons have reloaded. */
  public static void onReload(Runnable listener) {
    RELOAD.add(listener);
  }

  public static void fireAction(String modelName, @Nullable String actionName, String animationName) {
    for (AnimationListener listener : ACTION) {
      // Throwable is caught, errors included, so one failing listener neither stops the rest nor
      // reaches the caller.
      try {
        listener.on(modelName, actionName, animationName);
      } catch (Throwable t) {
        AnimatedItems.LOGGER.error("An action listener crashed", t);
      }
    }
  }

  public static void fireFinished(String modelName, @Nullable String actionName, String animationName) {
    for (AnimationListener listener : FINISHED) {
      try {
        listener.on(modelName, actionName, animationName);
      } catch (Throwable t) {
        AnimatedItems.LOGGER.error("A finish listener crashed", t);
      }
    }
  }

  public static void fireReload() {
    for (Runnable listener : RELOAD) {
      try {
        listener.run();
      } catch (Throwable t) {
        AnimatedItems.LOGGER.error("A reload listener crashed", t);
      }
    }
  }
}
