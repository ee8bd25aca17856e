// Stand-in for GeckoLib's GeoModel: where an animatable's model, texture and animations come from.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.cache.animation.Animation;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract Identifier getModelResource(GeoRenderState renderState);

    public abstract Identifier getTextureResource(GeoRenderState renderState);

    public abstract Identifier getAnimationResource(T animatable);

    public abstract BakedGeoModel getBakedModel(Identifier location);

    /** The named animation, or null if there is none. */
    public abstract Animation getBakedAnimation(T animatable, String animationName);
}
