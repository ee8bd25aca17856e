/*
 * Adds three fields to each item render state: the animated item, its display context and its hand
 * side. The GeoItemState setter writes them and its getters read them back. While an item is
 * stored, isEmpty reports false and submit hands drawing to that item's renderer instead of the
 * vanilla layers. Clearing the state drops the item, which switches both hooks off again.
 */
package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;
import com.evsario.animateditems.client.render.GeoItemState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Carries the geo payload on the render state and draws it at submit. */
@Mixin(ItemStackRenderState.class)
public class ItemStackRenderStateMixin implements GeoItemState {

	@Unique
	private @Nullable AnimatedItemGeoItem animateditems$geoItem;

	/**
	 * Starts as NONE, so the getter never returns null before the first setGeo call.
	 */
	@Unique
	private ItemDisplayContext animateditems$ctx = ItemDisplayContext.NONE;

	@Unique
	private boolean animateditems$leftHand;

	@Override
	public void animateditems$setGeo(@Nullable AnimatedItemGeoItem geoItem, ItemDisplayContext ctx, boolean leftHand) {
		// Passing a null item here acts like clear, so isEmpty and submit fall back to vanilla.
		this.animateditems$geoItem = geoItem;
		this.animateditems$ctx = ctx;
		this.animateditems$leftHand = leftHand;
	}

	@Override
	public @Nullable AnimatedItemGeoItem animateditems$geo() {
		return this.animateditems$geoItem;
	}

	@Override
	public ItemDisplayContext animateditems$context() {
		return this.animateditems$ctx;
	}

	@Override
	public boolean animateditems$leftHand() {
		return this.animateditems$leftHand;
	}

	/** Clear our payload whenever the base clears the state. */
	@Inject(method = "clear", at = @At("TAIL"))
	private void animateditems$clear(CallbackInfo ci) {
		// Only the item is reset; the context and hand flag keep their old values. That is
		// harmless because isEmpty and submit look only at the item.
		this.animateditems$geoItem = null;
	}

	/** Without this a geo-only state (no vanilla layers) would report empty. */
	@Inject(method = "isEmpty", at = @At("HEAD"), cancellable = true)
	private void animateditems$isEmpty(CallbackInfoReturnable<Boolean> cir) {
		if (this.animateditems$geoItem != null) {
			// Setting a return value at HEAD skips vanilla's layer check entirely; with no item
			// stored, vanilla's own result stands.
			cir.setReturnValue(false);
		}
	}

	/** Draw the animated item in place of the vanilla layers. */
	@Inject(method = "submit", at = @At("HEAD"), cancellable = true)
	private void animateditems$submit(PoseStack poseStack, SubmitNodeCollector nodeCollector,
									  int lightCoords, int overlayCoords, int outlineColor, CallbackInfo ci) {
		if (this.animateditems$geoItem == null) {
			return;
		}
		// Uses the context and hand flag stored by setGeo, then cancels so vanilla does not also
		// draw its layers.
		this.animateditems$geoItem.getRenderer().submitAnimatedItem(this.animateditems$ctx, poseStack,
				nodeCollector, lightCoords, overlayCoords, this.animateditems$leftHand);
		ci.cancel();
	}
}
