// Stand-in for Minecraft's Items: a handful of vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item STICK = register("stick");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item BOW = register("bow");
    public static final Item CHEST = register("chest");
    public static final Item TORCH = register("torch");

    private Items() {}

    private static Item register(String path) { return BuiltInRegistries.ITEM.register(path, new Item()); }
}
