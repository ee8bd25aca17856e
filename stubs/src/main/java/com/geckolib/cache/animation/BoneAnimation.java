// Stand-in for GeckoLib's BoneAnimation: one bone's rotation keyframes, sorted by time.
package com.geckolib.cache.animation;

import java.util.List;

import org.joml.Vector3d;

public record BoneAnimation(String boneName, List<Keyframe> rotationKeyFrames) {
    /** Rotation in degrees at {@code seconds}: linear between keyframes, clamped to the ends. */
    public Vector3d rotationAt(double seconds) {
        List<Keyframe> keys = rotationKeyFrames;
        if (keys.isEmpty()) return new Vector3d();
        Keyframe first = keys.get(0);
        if (seconds <= first.time()) return new Vector3d(first.x(), first.y(), first.z());
        for (int i = 1; i < keys.size(); i++) {
            Keyframe a = keys.get(i - 1);
            Keyframe b = keys.get(i);
            if (seconds <= b.time()) {
                double span = b.time() - a.time();
                double t = span <= 0 ? 1 : (seconds - a.time()) / span;
                return new Vector3d(a.x() + (b.x() - a.x()) * t, a.y() + (b.y() - a.y()) * t, a.z() + (b.z() - a.z()) * t);
            }
        }
        Keyframe last = keys.get(keys.size() - 1);
        return new Vector3d(last.x(), last.y(), last.z());
    }
}
