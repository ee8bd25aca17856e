package com.evsario.animateditems.client.data;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime state tracking for an animated item.
 */
public class AnimatedItemState {

    /** Name of the animation currently playing, or {@code null} when idle. */
    @Nullable
    public String currentAnimation = null;

    /** Action currently active, or {@code null}. */
    @Nullable
    public AnimatedItemAction activeAction = null;

    /** Action that has been triggered, or {@code null}. */
    @Nullable
    public AnimatedItemAction triggeredAction = null;

    /** Whether one of the bound keys is currently held down. */
    public boolean isHeld = false;

    /** Ticks remaining in the current animation cycle. */
    public int animationTicksRemaining = 0;

    /** Activation counter. */
    public int triggerVersion = 0;

    /** Per-action cooldown counters ({@code actionId -> ticks remaining}). */
    public final Map<String, Integer> cooldowns = new HashMap<>();

    /** Whether the cycle's finish command has already fired. */
    public boolean finishCommandSent = false;

    /** Whether the automatic finish has been handled for this cycle. */
    public boolean autoFinishHandled = false;

    /** Id of the action that may be chained next; cleared when the chain window runs out. */
    @Nullable
    public String chainNextActionId = null;

    /** Ticks remaining in the chain window. */
    public int chainWindowRemaining = 0;

    /** Ticks elapsed under {@link #activeAction}. */
    public int activeActionElapsedTicks = 0;

    /** Resets all playback state, leaving cooldowns intact. */
    public void reset() {
        // triggerVersion and cooldowns are left as they are, so an action still cooling down stays
        // blocked after a reset.
        this.currentAnimation = null;

        this.activeAction = null;
        this.triggeredAction = null;
        this.isHeld = false;
        this.animationTicksRemaining = 0;
        this.finishCommandSent = false;
        this.autoFinishHandled = false;
        this.chainNextActionId = null;
        this.chainWindowRemaining = 0;
        this.activeActionElapsedTicks = 0;
    }

    /** @return whether {@code actionId} still has cooldown ticks remaining. */
    public boolean isOnCooldown(String actionId) {
        // Ids with no entry count as zero, so unknown actions are never on cooldown.
        return cooldowns.getOrDefault(actionId, 0) > 0;
    }

    /** Called once per client tick to count down active animations and cooldowns. */
    public void tick() {
        // Counters stop at 0 and are not removed here, so the map keeps an entry for every id put
        // into it.
        cooldowns.replaceAll((actionId, ticksRemaining) -> Math.max(0, ticksRemaining - 1));

        if (animationTicksRemaining > 0) animationTicksRemaining--;
        // The window closes on the tick the counter reaches 0. With a window of 3, the chained id
        // is cleared on the third tick. A window already at 0 clears nothing here.
        if (chainWindowRemaining > 0 && --chainWindowRemaining == 0) chainNextActionId = null;
        // Elapsed time only advances while an action is active. Only reset sets it back to 0.
        if (activeAction != null) activeActionElapsedTicks++;
    }

    /** @return {@code true} when no animation is set, or it has run out and input is released. */
    public boolean isIdle() {
        // While the key is held, a finished animation still counts as busy. Only a missing
        // animation is idle regardless of input.
        return currentAnimation == null || (animationTicksRemaining == 0 && !isHeld);
    }
}
