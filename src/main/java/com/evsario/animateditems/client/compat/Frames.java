package com.evsario.animateditems.client.compat;

import net.minecraft.client.Minecraft;

/**
 * Helpers for per-frame timing.
 */
public final class Frames {
    private Frames() {}

    /** Partial-tick interpolation factor for the current frame. */
    public static float partialTick() {
        // This is the fraction of the current tick that has elapsed, used to interpolate between
        // tick states.
        return Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
    }
}
