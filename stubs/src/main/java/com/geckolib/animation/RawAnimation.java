// Stand-in for GeckoLib's RawAnimation: an immutable list of (animation name, loop type) stages.
package com.geckolib.animation;

import com.geckolib.animation.object.LoopType;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /** One step: play the named animation this way. */
    public record Stage(String animationName, LoopType loopType) {}

    private final List<Stage> stages;

    private RawAnimation(List<Stage> stages) {
        this.stages = List.copyOf(stages);
    }

    public static RawAnimation begin() {
        return new RawAnimation(List.of());
    }

    public RawAnimation thenLoop(String animationName) { return then(animationName, LoopType.LOOP); }

    public RawAnimation thenPlay(String animationName) { return then(animationName, LoopType.DEFAULT); }

    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, LoopType.HOLD_ON_LAST_FRAME); }

    /**
     * Returns a new copy with the stage added and leaves this one unchanged, unlike GeckoLib,
     * which appends in place and returns itself.
     */
    public RawAnimation then(String animationName, LoopType loopType) {
        List<Stage> next = new ArrayList<>(stages);
        next.add(new Stage(animationName, loopType));
        return new RawAnimation(next);
    }

    public List<Stage> getStageList() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation raw && raw.stages.equals(stages); }

    @Override public int hashCode() { return stages.hashCode(); }

    @Override public String toString() { return "RawAnimation" + stages; }
}
