// Stand-in for Minecraft's ItemModelResolver: resolves a stack to its item model layers.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext,
            Level level, ItemOwner owner, int seed) {
        output.clear();
        if (!stack.isEmpty()) {
            output.displayContext = displayContext;
            this.appendItemLayers(output, stack, displayContext, level, owner, seed);
        }
    }

    public void appendItemLayers(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext,
            Level level, ItemOwner owner, int seed) {
        // Stores only the item's registry id as one layer; Minecraft resolves and updates the
        // stack's item model.
        output.layers.add(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
