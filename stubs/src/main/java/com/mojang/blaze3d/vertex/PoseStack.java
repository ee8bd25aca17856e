// Stand-in for Minecraft's PoseStack: a stack of model transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Pose matrices only, unlike Minecraft's PoseStack, which also keeps a normal matrix per
     * entry.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }

    public void popPose() { poses.pop(); }

    public void translate(float x, float y, float z) { poses.peek().translate(x, y, z); }

    public void mulPose(Quaternionf rotation) { poses.peek().rotate(rotation); }

    /** The current transform. */
    public Matrix4f last() { return poses.peek(); }
}
