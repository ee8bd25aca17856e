package com.evsario.animateditems.client.anim;

import com.evsario.animateditems.client.data.AnimatedItemState;
import com.evsario.animateditems.client.input.ActionStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * What the held item should be doing this frame.
 */
public final class AnimationPicker {
  public static final String IDLE = "idle";
  public static final String GLOBAL = "global";
  public static final String WALK = "walk";
  public static final String RUN = "run";
  public static final String SNEAK = "sneak";
  public static final String SNEAK_WALK = "sneak_walk";
  public static final String JUMP = "jump";
  public static final String FALL = "fall";
  public static final String SWIM = "swim";
  public static final String SWIM_IDLE = "swim_idle";
  public static final String HURT = "hurt";
  public static final String CRAWL = "crawl";
  public static final String GLIDE = "glide";
  public static final String CLIMB = "climb";
  public static final String RIPTIDE = "riptide";
  public static final String SLEEP = "sleep";

  public enum Mode {
    LOOP,
    ONCE,
    HOLD
  }

  /**
   * restart is true only for a freshly triggered action. Ambient picks never set it.
   */
  public record Choice(String name, Mode mode, boolean restart) {}

  /** per-item picker state, remembering the last seen triggerVersion */
  public static final class Tracker {
    /**
     * Starts at 0, so a state whose triggerVersion is still 0 won't restart on its first frame.
     */
    private int lastTriggerVersion;
  }

  private AnimationPicker() {}

  /**
   * Resolve the animation and playback mode for the current frame.
   *
   * @return the choice to play, or null when there is no player or no matching animation
   * @param staticMode when set, only idle plays
   * @param tracker the item's triggerVersion tracker, updated here
   */
  @Nullable
  public static Choice pick(AnimationData anims, boolean staticMode, Tracker tracker) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null) return null;

    if (staticMode) {
      // Static mode ignores both the action state and the player's movement.
      return anims.has(IDLE) ? auto(anims, IDLE) : null;
    }

    AnimatedItemState state = ActionStateManager.getState();
    // An action animation the model doesn't declare falls through to the ambient pick, not to
    // null.
    if (state.currentAnimation != null && anims.has(state.currentAnimation)) {
      // Only the first frame after a new trigger sees a changed version. Later frames keep the
      // animation going.
      boolean restart = state.triggerVersion != tracker.lastTriggerVersion;
      tracker.lastTriggerVersion = state.triggerVersion;
      // A held action loops until released. Anything else plays once.
      return new Choice(state.currentAnimation, state.isHeld ? Mode.LOOP : Mode.ONCE, restart);
    }

    return pickAuto(anims, mc.player);
  }

  /**
   * Pick the ambient animation, following player state. The order is the priority: states whose
   * animation isn't declared are skipped.
   */
  @Nullable
  private static Choice pickAuto(AnimationData anims, AbstractClientPlayer player) {
    // Squared horizontal speed is compared with 0.02 squared (0.0004), so no square root is
    // needed.
    boolean moving = player.getDeltaMovement().horizontalDistanceSqr() > 0.0004; // ~0.02 b/t
    if (player.hurtTime > 0 && anims.has(HURT)) return auto(anims, HURT);
    if (player.isAutoSpinAttack() && anims.has(RIPTIDE)) return auto(anims, RIPTIDE);
    if (player.isFallFlying() && anims.has(GLIDE)) return auto(anims, GLIDE);
    if (player.isSleeping() && anims.has(SLEEP)) return auto(anims, SLEEP);
    if (player.onClimbable() && anims.has(CLIMB)) return auto(anims, CLIMB);
    if (player.isSprinting() && moving && anims.has(RUN)) return auto(anims, RUN);
    if (player.isCrouching() && moving && anims.has(SNEAK_WALK)) return auto(anims, SNEAK_WALK);
    // Also reached while crouching and moving when SNEAK_WALK isn't declared.
    if (player.isCrouching() && anims.has(SNEAK)) return auto(anims, SNEAK);
    // the swimming pose outside water and lava counts as crawling
    boolean swimming = player.isVisuallySwimming();
    // Swimming in water or lava is not crawling, even when CRAWL is declared.
    boolean crawling = swimming && !player.isInWater() && !player.isInLava();
    if (crawling && anims.has(CRAWL)) return auto(anims, CRAWL);
    if (swimming && moving && anims.has(SWIM)) return auto(anims, SWIM);
    if (swimming && !moving && anims.has(SWIM_IDLE)) return auto(anims, SWIM_IDLE);
    // A crouching player never gets WALK, even when SNEAK is missing.
    if (moving && !player.isCrouching() && anims.has(WALK)) return auto(anims, WALK);
    // With vertical speed between -0.1 and 0 in the air, neither FALL nor JUMP matches and idle
    // plays.
    if (!player.onGround() && player.getDeltaMovement().y < -0.1 && anims.has(FALL)) {
      return auto(anims, FALL);
    }
    if (!player.onGround() && player.getDeltaMovement().y > 0 && anims.has(JUMP)) {
      return auto(anims, JUMP);
    }
    if (anims.has(IDLE)) return auto(anims, IDLE);
    return null;
  }

  private static Choice auto(AnimationData anims, String name) {
    // Declared hold-last-frame animations hold. Everything else loops.
    return new Choice(name, anims.holdsLastFrame(name) ? Mode.HOLD : Mode.LOOP, false);
  }
}
