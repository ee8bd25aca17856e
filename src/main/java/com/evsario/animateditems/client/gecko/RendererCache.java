package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

/**
 * Caches the {@link AnimatedItemGeoItem} per vanilla item + custom model data (or per standalone
 * model name) so each combination keeps one stable instance across frames instead of a fresh
 * instance that would restart its animations.
 */
public final class RendererCache {
    /**
     * Static and normal variants live in separate maps, so each keeps its own instance and
     * animation state.
     */
    private static final Map<Key, AnimatedItemGeoItem> ITEMS = new HashMap<>();
    private static final Map<Key, AnimatedItemGeoItem> STATIC_ITEMS = new HashMap<>();
    private static final Map<String, AnimatedItemGeoItem> STANDALONE = new HashMap<>();
    private static final Map<String, AnimatedItemGeoItem> STANDALONE_STATIC = new HashMap<>();

    private RendererCache() {}

    /** Returns the cached instance for the given item/custom-model-data pair, or null if no definition. */
    public static AnimatedItemGeoItem getItem(Item item, int customModelData) {
        // HashMap.computeIfAbsent records nothing when the function returns null, so a pair
        // without a definition is looked up again on every call.
        return ITEMS.computeIfAbsent(new Key(item, customModelData), key -> create(key, false));
    }

    /** Static-mode twin of {@link #getItem}. */
    public static AnimatedItemGeoItem getStaticItem(Item item, int customModelData) {
        return STATIC_ITEMS.computeIfAbsent(new Key(item, customModelData), key -> create(key, true));
    }

    /** Returns the cached instance for a standalone model, or null if not loaded. */
    public static AnimatedItemGeoItem getStandaloneItem(String modelName) {
        return STANDALONE.computeIfAbsent(modelName, name -> createStandalone(name, false));
    }

    /** Static-mode twin of {@link #getStandaloneItem}. */
    public static AnimatedItemGeoItem getStandaloneStaticItem(String modelName) {
        return STANDALONE_STATIC.computeIfAbsent(modelName, name -> createStandalone(name, true));
    }

    /** Empties all caches, e.g. once the loaded definitions change. */
    public static void clear() {
        // Cached instances keep the definition they were built with, so they outlive a change of
        // definitions unless this runs.
        ITEMS.clear();
        STATIC_ITEMS.clear();
        STANDALONE.clear();
        STANDALONE_STATIC.clear();
    }

    private static AnimatedItemGeoItem create(Key key, boolean staticMode) {
        AnimatedItemDefinition def = AnimatedItemLoader.getDefinition(key.item(), key.customModelData());
        return def == null ? null : new AnimatedItemGeoItem(def, staticMode);
    }

    private static AnimatedItemGeoItem createStandalone(String modelName, boolean staticMode) {
        AnimatedItemDefinition def = AnimatedItemLoader.getModel(modelName);
        return def == null ? null : new AnimatedItemGeoItem(def, staticMode);
    }

    /**
     * Record equality on item and custom model data, so the same item with data 0 and data 1 gets
     * separate entries.
     */
    private record Key(Item item, int customModelData) {}
}
