package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;
import com.evsario.animateditems.client.render.RenderRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts {@code ItemRenderer.render} to draw animated items in place of
 * the vanilla model, or a named vanilla parent model where one is set.
 */
@Mixin(ItemRenderer.class)
public class ItemRendererMixin {

	/** Set while re-dispatching to the vanilla parent so the hook skips it. */
	@Unique
	private static final ThreadLocal<Boolean> animateditems$vanillaPass = ThreadLocal.withInitial(() -> false);

	@Inject(method = "render", at = @At("HEAD"), cancellable = true)
	private void animateditems$render(ItemStack stack, ItemDisplayContext itemContext, boolean leftHand, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay, BakedModel model, CallbackInfo ci) {
		// True only during the re-entrant call below, so that call draws the parent model normally
		// instead of looping back into this hook.
		if (animateditems$vanillaPass.get()) return;
		AnimatedItemDefinition def = RenderRules.geoDefinition(stack, itemContext);
		if (def == null) return;

		String parent = RenderRules.thirdPersonParent(stack, itemContext, def);
		if (parent != null) {
			// Parent-model 3D: draw the named vanilla model instead. Falls back
			// to the GeckoLib path when the model id doesn't resolve.
			BakedModel parentModel = animateditems$vanillaModel(parent);
			if (parentModel != null) {
				// Reset in finally: if the render throws, a flag left set would make every later
				// render on this thread skip the hook.
				animateditems$vanillaPass.set(true);
				try {
					((ItemRenderer) (Object) this).render(stack, itemContext, leftHand, pose, buffers, light, overlay, parentModel);
				} finally {
					animateditems$vanillaPass.set(false);
				}
				// Cancel so the original model isn't drawn as well.
				ci.cancel();
				return;
			}
		}

		AnimatedItemGeoItem geoItem = RenderRules.geoItemFor(stack, itemContext, def);
		if (geoItem == null) return; // no/broken asset → vanilla

		geoItem.getRenderer().renderAnimatedItem(itemContext, pose, buffers, light, overlay, leftHand);
		ci.cancel();
	}

	/** The baked vanilla inventory model behind an item-model id, or null. */
	@Unique
	private static BakedModel animateditems$vanillaModel(String path) {
		try {
			Minecraft mc = Minecraft.getInstance();
			// Ids without a namespace get the default one, so "diamond_sword" and
			// "minecraft:item/diamond_sword" both end as "minecraft:diamond_sword".
			ResourceLocation id = path.contains(":")
					? ResourceLocation.parse(path)
					: ResourceLocation.withDefaultNamespace(path);
			if (id.getPath().startsWith("item/")) {
				id = id.withPath(id.getPath().substring("item/".length()));
			}
			BakedModel model = mc.getModelManager().getModel(ModelResourceLocation.inventory(id));
			// The missing model counts as unresolved, so the caller falls back to the GeckoLib
			// path.
			return model == mc.getModelManager().getMissingModel() ? null : model;
		} catch (Exception e) {
			// An id that fails to parse also falls back instead of breaking the frame.
			return null;
		}
	}
}
