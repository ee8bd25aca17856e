/*
 * Answers animation queries for one definition by reading GeoModels' baked animation set on every
 * call. After a reload it therefore sees the new set with no cached state. When nothing is baked,
 * the view acts as an empty set.
 */
package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.client.anim.AnimationData;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.geckolib.animation.object.LoopType;
import com.geckolib.cache.animation.Animation;
import com.geckolib.cache.animation.BakedAnimations;

import java.util.Set;

/**
 * Read-only {@link AnimationData} view over one definition's baked GeckoLib animation set.
 * Resolved lazily on every query, so reloads are picked up without revalidation.
 */
public final class GeoAnimations implements AnimationData {
    private final AnimatedItemDefinition def;

    private GeoAnimations(AnimatedItemDefinition def) {
        this.def = def;
    }

    /** Creates a view bound to the given definition. */
    public static AnimationData of(AnimatedItemDefinition def) {
        return new GeoAnimations(def);
    }

    /**
     * Returns null if the set isn't loaded or the name is null, so has and the length checks stay
     * false or -1 instead of throwing.
     */
    private Animation get(String name) {
        BakedAnimations baked = GeoModels.animations(def);
        return baked == null || name == null ? null : baked.getAnimation(name);
    }

    @Override
    public boolean has(String name) {
        return get(name) != null;
    }

    @Override
    public Set<String> names() {
        BakedAnimations baked = GeoModels.animations(def);
        // The empty set stands in for an animation file that is missing or failed to load.
        return baked == null ? Set.of() : baked.animations().keySet();
    }

    @Override
    public int lengthTicks(String name) {
        Animation animation = get(name);
        // Converts seconds to ticks at 20 per second, rounds up, and uses at least 1. A 0.42 s
        // animation gives ceil(8.4) = 9 ticks; a zero-length one gives 1. Unknown names give -1.
        return animation == null ? -1 : (int) Math.max(1.0, Math.ceil(animation.length() * 20D));
    }

    @Override
    public boolean holdsLastFrame(String name) {
        Animation animation = get(name);
        return animation != null && animation.loopType() == LoopType.HOLD_ON_LAST_FRAME;
    }
}
