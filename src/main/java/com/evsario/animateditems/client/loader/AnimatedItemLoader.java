package com.evsario.animateditems.client.loader;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.compat.Ids;
import com.evsario.animateditems.client.compat.Resources;
import com.evsario.animateditems.client.data.AnimatedItemAction;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

/**
 * Reads the {@code animated_items} JSON definitions and keeps two views:
 * every model by its name, and the models bound to an item through
 * its custom_model_data.
 */
public final class AnimatedItemLoader {

    private static final Gson GSON = new GsonBuilder().create();
    private static final String FOLDER = "animated_items";

    private static final Map<Key, AnimatedItemDefinition> REGISTRY = new HashMap<>();
    private static final Map<String, AnimatedItemDefinition> MODELS = new LinkedHashMap<>();
    private static final List<AnimatedItemDefinition> ALL_DEFINITIONS = new ArrayList<>();

    private AnimatedItemLoader() {}

    /**
     * Files are collected into local maps first and the live maps are replaced only once every
     * file has been read, so a load that stops early leaves the previous data in place.
     */
    public static void load(ResourceManager manager) {
        final Map<Key, AnimatedItemDefinition> items = new HashMap<>();
        final Map<String, AnimatedItemDefinition> models = new LinkedHashMap<>();

        Resources.forEachJson(manager, FOLDER, (path, in) -> {
            // Geo models, animations and textures share the folder but are not
            // item definitions: skip them.
            if (path.contains("/geo/")
                    || path.contains("/animations/")
                    || path.contains("/geo_textures/")) {
                return;
            }

            final AnimatedItemDefinition def = GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    AnimatedItemDefinition.class);

            if (def == null) {
                AnimatedItems.LOGGER.warn("Skipping {}: empty or invalid json", path);
                return;
            }
            // Assigned after parsing, so the file path decides the name whatever the JSON holds.
            def.modelName = modelName(path);

            if (def.modelPath == null || def.texturePath == null || def.animationsPath == null) {
                AnimatedItems.LOGGER.warn("Skipping {}: missing model, texture or animations", path);
                return;
            }

            cleanActions(def, path);

            // The model name is the lookup key: a later file with the same name wins.
            final AnimatedItemDefinition replaced = models.put(def.modelName, def);
            if (replaced != null) {
                // The replaced definition also loses its item binding, so the item does not keep a
                // model no longer reachable by name. Each definition is put under at most one key,
                // so one removal is enough.
                items.values().remove(replaced);
                AnimatedItems.LOGGER.warn("Model '{}' is defined twice, keeping {}", def.modelName, path);
            }

            // Standalone models and models without an item are only reachable by name.
            if (def.itemId == null || def.itemId.isBlank() || def.isStandaloneModel()) {
                return;
            }
            if (def.customModelData == 0) {
                // Without custom_model_data there is no key to bind it to the item.
                AnimatedItems.LOGGER.warn("{}: no custom_model_data, only usable with /animated_items model set", path);
                return;
            }
            final var item = Ids.item(def.itemId);
            if (item == null) {
                AnimatedItems.LOGGER.warn("{}: unknown item '{}', only usable with /animated_items model set", path, def.itemId);
                return;
            }
            // A later file with the same item and custom_model_data takes over this binding
            // without a warning, while both stay reachable by name.
            items.put(new Key(item, def.customModelData), def);
        }, (id, e) -> AnimatedItems.LOGGER.error("Failed to load {}", id, e));

        // Clear and refill happen together at the end; the maps are never partly filled between
        // two loads.
        REGISTRY.clear();
        MODELS.clear();
        ALL_DEFINITIONS.clear();

        REGISTRY.putAll(items);
        MODELS.putAll(models);
        // Follows the order of the models map. A name defined twice keeps the position of its
        // first file but holds the later definition.
        ALL_DEFINITIONS.addAll(models.values());

        AnimatedItems.LOGGER.info(
                "Loaded {} model(s), {} of them on items",
                MODELS.size(),
                REGISTRY.size()
        );
    }

    /**
     * Goes through the actions right when the file is loaded.
     * Broken entries are reported and dropped.
     */
    private static void cleanActions(AnimatedItemDefinition def, String source) {
        // A missing "actions" stays null rather than becoming an empty list.
        if (def.actions == null) return;

        final List<AnimatedItemAction> cleaned = new ArrayList<>();
        for (final AnimatedItemAction action : def.actions) {
            if (action == null) {
                AnimatedItems.LOGGER.warn("{}: ignoring a null entry in \"actions\"", source);
            } else if (action.id == null || action.id.isBlank()) {
                AnimatedItems.LOGGER.warn("{}: ignoring an action without \"id\"", source);
            } else if (action.keybind == null || action.keybind.isBlank()) {
                AnimatedItems.LOGGER.warn("{}: ignoring action '{}' without \"keybind\"", source, action.id);
            } else {
                cleaned.add(action);
            }
        }
        // Valid entries keep their order; the parsed list is replaced, not edited.
        def.actions = cleaned;
    }

    /** The model bound to an item through its custom_model_data, or null. */
    public static AnimatedItemDefinition getDefinition(Item item, int customModelData) {
        return REGISTRY.get(new Key(item, customModelData));
    }

    public static Collection<AnimatedItemDefinition> getAllDefinitions() {
        // Read-only view of the live list, so it reflects the next load.
        return Collections.unmodifiableList(ALL_DEFINITIONS);
    }

    /** Every item that shows one of our models. */
    public static Set<Item> getRegisteredItems() {
        // A new set on every call. The order follows the registry's hash map and is not fixed.
        final Set<Item> items = new LinkedHashSet<>();
        for (final Key key : REGISTRY.keySet()) {
            items.add(key.item());
        }
        return items;
    }

    /** Looks a model up by its file name, regardless of whether an item shows it. */
    public static AnimatedItemDefinition getModel(String modelName) {
        return modelName == null ? null : MODELS.get(modelName);
    }

    public static Set<String> getModelNames() {
        // A copy, so the returned set does not change after a later load.
        return Collections.unmodifiableSet(new LinkedHashSet<>(MODELS.keySet()));
    }

    /**
     * The file's name is the model's name:
     * {@code tools/example.json} is the model {@code example}.
     */
    private static String modelName(String path) {
        // For "tools/example.json", this gives "example.json", and cutting the 5 characters of
        // ".json" leaves "example". A path without '/' is taken whole, since lastIndexOf returns
        // -1.
        final String fileName = path.substring(path.lastIndexOf('/') + 1);
        return fileName.endsWith(".json")
                ? fileName.substring(0, fileName.length() - 5)
                : fileName;
    }

    /**
     * Keys compare by item and number, so one item can carry several models with different
     * custom_model_data values.
     */
    private record Key(Item item, int customModelData) {}
}
