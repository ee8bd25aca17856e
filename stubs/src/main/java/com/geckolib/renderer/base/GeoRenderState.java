// Stand-in for GeckoLib's GeoRenderState: what one draw knows about its animatable.
package com.geckolib.renderer.base;

import com.geckolib.animatable.GeoAnimatable;

import net.minecraft.world.item.ItemDisplayContext;

public class GeoRenderState {
    private final GeoAnimatable animatable;
    private final ItemDisplayContext context;
    private final float partialTick;

    public GeoRenderState(GeoAnimatable animatable, ItemDisplayContext context, float partialTick) {
        this.animatable = animatable;
        this.context = context;
        this.partialTick = partialTick;
    }

    public GeoAnimatable getAnimatable() { return animatable; }

    public ItemDisplayContext getDisplayContext() { return context; }

    public float getPartialTick() { return partialTick; }
}
