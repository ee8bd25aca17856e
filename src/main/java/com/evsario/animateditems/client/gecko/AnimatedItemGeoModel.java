/*
 * Gives GeckoLib the model, texture and animations for one definition. getModelResource and
 * getAnimationResource both return one id built from the definition's model name. getBakedModel
 * and getBakedAnimation ignore the requested location and read whatever GeoModels last baked for
 * the definition's model and animation paths. The texture comes from the definition's textures/...
 * path in the minecraft namespace.
 */
package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.geckolib.cache.animation.Animation;
import com.geckolib.cache.animation.BakedAnimations;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import java.util.Locale;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The {@link GeoModel} for one definition. The baked model and animations come from
 * {@link GeoModels}; the texture resource points at {@code minecraft:textures/...}.
 */
public class AnimatedItemGeoModel extends GeoModel<AnimatedItemGeoItem> {
    private final AnimatedItemDefinition definition;
    /** Synthetic resource id returned as both the model and the animation resource. */
    private final Identifier id;

    public AnimatedItemGeoModel(AnimatedItemDefinition definition) {
        this.definition = definition;
        // Lowercases the name and turns each character outside a-z, 0-9, '/', '.', '_' and '-'
        // into '_'. For example, "My Sword!" becomes "my_sword_" and the id path becomes
        // "item/my_sword_".
        String path = definition.modelName.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9/._-]", "_");
        this.id = Identifier.fromNamespaceAndPath(AnimatedItems.MOD_ID, "item/" + path);
    }

    /**
     * This id only labels the model; the actual geometry is looked up by definition in
     * getBakedModel.
     */
    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return id;
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("minecraft", definition.getFullTexturePath());
    }

    @Override
    public Identifier getAnimationResource(AnimatedItemGeoItem animatable) {
        return id;
    }

    @Override
    public BakedGeoModel getBakedModel(Identifier location) {
        BakedGeoModel model = GeoModels.model(definition);
        // Null when GeoModels.reload found no file at the model path or failed to bake it.
        // Rendering then fails here instead of drawing nothing.
        if (model == null) {
            throw new IllegalArgumentException("Model not loaded: " + definition.getFullModelPath());
        }
        return model;
    }

    @Override
    public @Nullable Animation getBakedAnimation(AnimatedItemGeoItem animatable, String animationName) {
        BakedAnimations animations = GeoModels.animations(definition);
        // Yields null both when no animation set is baked for this definition and when the set
        // lacks the requested name.
        return animations == null ? null : animations.getAnimation(animationName);
    }

    public AnimatedItemDefinition getDefinition() {
        return definition;
    }
}
