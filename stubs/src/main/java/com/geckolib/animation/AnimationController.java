// Stand-in for GeckoLib's AnimationController: picks, times and plays one RawAnimation.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.object.LoopType;
import com.geckolib.animation.object.PlayState;
import com.geckolib.animation.state.AnimationTest;
import com.geckolib.cache.animation.Animation;
import com.geckolib.model.GeoModel;

public class AnimationController<T extends GeoAnimatable> {
    /** Decides each frame what the controller plays. */
    @FunctionalInterface
    public interface AnimationStateHandler<T extends GeoAnimatable> {
        PlayState handle(AnimationTest<T> test);
    }

    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation raw;           // what is playing, or null
    private boolean restartPending;     // set by reset(): the next setAnimation restarts
    private boolean startPending;       // the start time is taken at the next process()
    private double startTick;
    private Animation current;          // resolved at the last process(), or null
    private double currentSeconds;

    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    /** Makes the next {@link #setAnimation} start from the beginning, even if unchanged. */
    public void reset() { restartPending = true; }

    /** Plays {@code animation}; restarts only if it differs from the current one or after reset(). */
    public void setAnimation(RawAnimation animation) {
        if (animation == null) {
            raw = null;
        } else if (restartPending || !animation.equals(raw)) {
            raw = animation;
            startPending = true;
            restartPending = false;
        }
    }

    /** Runs the handler and resolves what plays at {@code nowTicks}. */
    public void process(T animatable, GeoModel<T> model, double nowTicks) {
        current = null;
        currentSeconds = 0;
        if (handler.handle(new AnimationTest<>(animatable, this)) == PlayState.STOP || raw == null) {
            raw = null;
            return;
        }
        if (startPending || nowTicks < startTick) {
            startTick = nowTicks;
            startPending = false;
        }
        double seconds = (nowTicks - startTick) / 20.0;
        for (RawAnimation.Stage stage : raw.getStageList()) {
            Animation animation = model.getBakedAnimation(animatable, stage.animationName());
            if (animation == null) return;
            double length = animation.length();
            switch (stage.loopType() == LoopType.DEFAULT ? animation.loopType() : stage.loopType()) {
                case LOOP -> { play(animation, length <= 0 ? 0 : seconds % length); return; }
                case HOLD_ON_LAST_FRAME -> { play(animation, Math.min(seconds, length)); return; }
                case PLAY_ONCE -> {
                    if (seconds <= length) { play(animation, seconds); return; }
                    seconds -= length; // finished: on to the next stage, if any
                }
            }
        }
    }

    private void play(Animation animation, double seconds) {
        current = animation;
        currentSeconds = seconds;
    }

    /** The animation playing after the last process(), or null. */
    public Animation getCurrentAnimation() { return current; }

    /** Its name, or null when nothing plays. */
    public String getCurrentAnimationName() { return current == null ? null : current.name(); }

    /** Seconds into the current animation. */
    public double getAnimationSeconds() { return currentSeconds; }
}
