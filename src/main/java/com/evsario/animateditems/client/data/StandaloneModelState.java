/*
 * Keeps one process-wide active standalone model name in a static field; setActive replaces it,
 * clear empties it, and getActiveModelName reads it back.
 */
package com.evsario.animateditems.client.data;

import org.jetbrains.annotations.Nullable;

/**
 * Tracks which standalone model (if any) is currently active.
 */
public final class StandaloneModelState {
    /**
     * Null means no standalone model is active.
     */
    @Nullable
    private static String activeModelName;

    private StandaloneModelState() {}

    @Nullable
    public static String getActiveModelName() {
        return activeModelName;
    }

    public static void setActive(String modelName) {
        activeModelName = modelName;
    }

    public static void clear() {
        activeModelName = null;
    }
}
