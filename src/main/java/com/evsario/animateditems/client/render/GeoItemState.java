package com.evsario.animateditems.client.render;

import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;

import net.minecraft.world.item.ItemDisplayContext;

import org.jetbrains.annotations.Nullable;

/**
 * The animated model, display context and hand stored alongside an item's render state.
 */
public interface GeoItemState {
    /**
     * One setter for all three values, so they are always replaced together.
     */
    void animateditems$setGeo(@Nullable AnimatedItemGeoItem geoItem, ItemDisplayContext context, boolean leftHand);
    @Nullable AnimatedItemGeoItem animateditems$geo();
    ItemDisplayContext animateditems$context();
    boolean animateditems$leftHand();
}
