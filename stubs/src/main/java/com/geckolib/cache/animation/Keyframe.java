// Stand-in for GeckoLib's keyframes: one rotation value (degrees) at a time (seconds).
package com.geckolib.cache.animation;

public record Keyframe(double time, double x, double y, double z) {}
