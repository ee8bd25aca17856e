package com.evsario.animateditems.client.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;

/**
 * Reads a stack's {@code custom_model_data} through the data-component API. This is the single
 * place that reads the first custom-model-data float.
 */
public final class Stacks {
    private Stacks() {}

    /** The first {@code custom_model_data} float of {@code stack}, rounded, or {@code 0} when absent/empty. */
    public static int customModelData(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        // Only the first float is read; any further floats are ignored.
        if (data == null || data.floats().isEmpty()) {
            return 0;
        }
        // Rounded to the nearest int, so 2.5 gives 3 and 1.4 gives 1. An explicit 0 cannot be told
        // apart from absent data.
        return Math.round(data.floats().get(0));
    }
}
