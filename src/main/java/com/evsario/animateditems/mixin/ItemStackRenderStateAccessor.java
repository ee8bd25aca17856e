package com.evsario.animateditems.mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Write access to the render state's stored {@link ItemDisplayContext}. Used by the PARENT
 *  fallback in {@code ItemModelResolverMixin}. */
@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {

	/**
	 * Setter form, which writes vanilla's private displayContext field. No getter is exposed.
	 */
	@Accessor("displayContext")
	void animateditems$setDisplayContext(ItemDisplayContext displayContext);
}
