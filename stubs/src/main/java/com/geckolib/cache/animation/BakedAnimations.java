// Stand-in for GeckoLib's BakedAnimations: the animations of one file, in file order.
package com.geckolib.cache.animation;

import java.util.Map;

public record BakedAnimations(Map<String, Animation> animations) {
    /** The named animation, or null. */
    public Animation getAnimation(String name) {
        return animations.get(name);
    }
}
