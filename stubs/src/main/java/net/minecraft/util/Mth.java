// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact here; Minecraft's Mth.sin reads a lookup table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }

    public static float sqrt(float value) { return (float) Math.sqrt(value); }
}
