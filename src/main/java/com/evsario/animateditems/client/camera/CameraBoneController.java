package com.evsario.animateditems.client.camera;

/**
 * Converts a single {@code camera} bone's local rotation into additive camera rotation values.
 *
 * <p>The latest bone rotation is used directly while it keeps being reported; once it stops being
 * reported, the values decay toward zero each frame.</p>
 */
public final class CameraBoneController {
    private static float boneRotX = 0.0f;
    private static float boneRotY = 0.0f;
    private static float boneRotZ = 0.0f;

    private static boolean seenThisFrame = false;

    private CameraBoneController() {}

    // ── Stores the latest bone rotation values (radians) ────
    public static void update(float rotX, float rotY, float rotZ) {
        boneRotX = rotX;
        boneRotY = rotY;
        boneRotZ = rotZ;
        seenThisFrame = true;
    }

    // ── Called once at the start of each camera update ──
    public static void beginFrame() {
        // If no bone was seen since last frame, decay all values toward zero.
        if (!seenThisFrame) {
            // Each frame without an update halves the rotation, and anything under 0.001 rad snaps
            // to zero so isActive() can turn false. For example, 0.2 rad falls below the threshold
            // after 8 frames.
            boneRotX *= 0.5f;
            boneRotY *= 0.5f;
            boneRotZ *= 0.5f;
            if (Math.abs(boneRotX) < 0.001f)
                boneRotX = 0f;
            if (Math.abs(boneRotY) < 0.001f)
                boneRotY = 0f;
            if (Math.abs(boneRotZ) < 0.001f)
                boneRotZ = 0f;
        }
        // Cleared every frame, so update() must be called again before the next beginFrame(), or
        // decay starts.
        seenThisFrame = false;
    }

    public static float getAdditiveYaw() {
        return (float) Math.toDegrees(boneRotY);
    }

    public static float getAdditivePitch() {
        // Pitch is negated relative to the bone's X rotation; yaw and roll keep the bone's sign.
        return (float) -Math.toDegrees(boneRotX);
    }

    public static float getAdditiveRoll() {
        return (float) Math.toDegrees(boneRotZ);
    }

    public static boolean isActive() {
        return boneRotX != 0f || boneRotY != 0f || boneRotZ != 0f;
    }

    public static void reset() {
        boneRotX = 0;
        boneRotY = 0;
        boneRotZ = 0;
        seenThisFrame = false;
    }
}
