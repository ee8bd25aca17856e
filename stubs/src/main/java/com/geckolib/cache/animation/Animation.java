// Stand-in for GeckoLib's baked Animation: name, length (seconds), loop type and bone keyframes.
package com.geckolib.cache.animation;

import com.geckolib.animation.object.LoopType;

import java.util.Map;

public record Animation(String name, double length, LoopType loopType, Map<String, BoneAnimation> boneAnimations) {}
