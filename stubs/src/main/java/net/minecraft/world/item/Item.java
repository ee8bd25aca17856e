// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }
}
