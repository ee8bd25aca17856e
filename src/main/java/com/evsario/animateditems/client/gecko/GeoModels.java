/*
 * Bakes the GeckoLib model and animation files named by every loaded definition into two static
 * maps keyed by resource path. reload rebuilds both maps from the resource manager, and model and
 * animations look entries up through a definition's paths. Definitions that name the same file
 * share one baked entry. A file that is missing or fails to load is logged and left out of its
 * map, so lookups for it return null.
 */
package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.loading.loader.GeckoLibGsonLoader;
import com.geckolib.loading.math.MathParser;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jspecify.annotations.Nullable;

/**
 * Loads and bakes the GeckoLib models and animations of all loaded definitions using
 * {@link GeckoLibGsonLoader}, keyed by resource path.
 */
public final class GeoModels {
    /**
     * Keyed by the raw path string from the definition, not by definition, so shared files are
     * baked once.
     */
    private static final Map<String, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<String, BakedAnimations> ANIMATIONS = new HashMap<>();
    private static final GeckoLibGsonLoader LOADER = new GeckoLibGsonLoader();

    private GeoModels() {}

    /** Builds one cache entry per path loaded (deduplicates shared model/animation files). */
    public static void reload(ResourceManager manager) {
        // Emptied first so files from removed definitions or failed reloads don't linger. Until
        // this loop finishes, lookups miss.
        MODELS.clear();
        ANIMATIONS.clear();
        // A single parser serves every animation file baked in this pass.
        MathParser mathParser = MathParser.create();

        for (AnimatedItemDefinition def : AnimatedItemLoader.getAllDefinitions()) {
            String modelPath = def.getFullModelPath();
            // A path that failed earlier has no entry, so it is retried for each later definition
            // that names it.
            if (modelPath != null && !MODELS.containsKey(modelPath)) {
                try {
                    // The path is resolved in the minecraft namespace; for example,
                    // "geo/sword.geo.json" becomes minecraft:geo/sword.geo.json.
                    Identifier modelId = Identifier.fromNamespaceAndPath("minecraft", modelPath);
                    Optional<Resource> resource = manager.getResource(modelId);
                    if (resource.isEmpty()) {
                        AnimatedItems.LOGGER.warn("{}: model file {} not found", def.modelName, modelPath);
                    } else {
                        JsonObject json = LOADER.deserializeGeckoLibModelFile(modelId, resource.get());
                        MODELS.put(modelPath, LOADER.bakeGeckoLibModelFile(modelId, json));
                    }
                } catch (Exception exception) {
                    AnimatedItems.LOGGER.error("{}: couldn't load model {}", def.modelName, modelPath, exception);
                }
            }

            String animationsPath = def.getFullAnimationsPath();
            if (animationsPath != null && !ANIMATIONS.containsKey(animationsPath)) {
                try {
                    Identifier animationsId = Identifier.fromNamespaceAndPath("minecraft", animationsPath);
                    Optional<Resource> resource = manager.getResource(animationsId);
                    if (resource.isEmpty()) {
                        AnimatedItems.LOGGER.warn("{}: animation file {} not found", def.modelName, animationsPath);
                        // Ends only this definition's turn; the animation step is the last one, so
                        // the loop moves on to the next definition.
                        continue;
                    }
                    JsonObject json = LOADER.deserializeGeckoLibAnimationFile(animationsId, resource.get());
                    ANIMATIONS.put(animationsPath, LOADER.bakeGeckoLibAnimationsFile(animationsId, json, mathParser));
                } catch (Exception exception) {
                    AnimatedItems.LOGGER.error("{}: couldn't load animations {}", def.modelName, animationsPath, exception);
                }
            }
        }
    }

    /** The baked model for {@code def}, or {@code null} if not loaded. */
    public static @Nullable BakedGeoModel model(AnimatedItemDefinition def) {
        // A definition without a model path gets null straight away, the same as an unloaded file.
        return def.getFullModelPath() == null ? null : MODELS.get(def.getFullModelPath());
    }

    /** The baked animations for {@code def}, or {@code null} if not loaded. */
    public static @Nullable BakedAnimations animations(AnimatedItemDefinition def) {
        return def.getFullAnimationsPath() == null ? null : ANIMATIONS.get(def.getFullAnimationsPath());
    }
}
