package com.evsario.animateditems.client.compat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * Item registry lookups routed through one place. Text ids use {@link Identifier#tryParse} and
 * report an unknown item as {@code null} rather than throwing.
 */
public final class Ids {
    private Ids() {}

    /** The item for {@code rawId} (e.g. {@code "minecraft:stick"}), or {@code null} if absent/unknown. */
    @Nullable
    public static Item item(String rawId) {
        if (rawId == null) {
            return null;
        }
        // Surrounding whitespace is trimmed here but not in isValid(), so " minecraft:stick "
        // resolves an item yet is reported invalid.
        Identifier id = Identifier.tryParse(rawId.trim());
        if (id == null) {
            return null;
        }
        Item item = BuiltInRegistries.ITEM.getValue(id);
        // Air is also the value returned for an unregistered id, so both an unknown id and
        // "minecraft:air" give null.
        return item == Items.AIR ? null : item;
    }

    /** The string id of {@code item} (e.g. {@code "minecraft:diamond_sword"}). */
    public static String key(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    /** Whether {@code rawId} parses as a well-formed identifier. */
    public static boolean isValid(String rawId) {
        if (rawId == null) {
            return false;
        }
        return Identifier.tryParse(rawId) != null;
    }
}
