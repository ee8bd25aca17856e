package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;
import com.evsario.animateditems.client.render.HandVisibility;
import com.evsario.animateditems.client.render.RenderRules;
import com.evsario.animateditems.client.render.ThirdPersonStandalone;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows our GeckoLib item in the third-person player's hands.
 * <p>{@code render} is hooked so the standalone item is also drawn when the
 * local player's hands are both empty. {@code renderArmWithItem} draws it on
 * the local player's main arm and can veto a hidden hand.</p>
 */
@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {

	@Unique
	private ArmedModel animateditems$model() {
		// The parent model of this layer is always an ArmedModel, so this cast holds; going
		// through Object is what lets the mixin class reach RenderLayer methods.
		return (ArmedModel) ((RenderLayer<?, ?>) (Object) this).getParentModel();
	}

	@Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V",
			at = @At("HEAD"), cancellable = true)
	private void animateditems$renderEmptyHands(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity entity,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch,
			CallbackInfo ci) {
		try {
			// Only the local player with both hands empty is handled here; otherwise vanilla
			// render runs and renderArmWithItem below handles each arm.
			if (!RenderRules.isLocalPlayer(entity) || !entity.getMainHandItem().isEmpty() || !entity.getOffhandItem().isEmpty()) return;
			AnimatedItemGeoItem geoItem = RenderRules.standaloneGeoItem(true);
			if (geoItem == null) return;
			// Empty hands: draw the standalone item on the main arm.
			animateditems$renderStandalone(geoItem, entity.getMainArm(), pose, buffers, light);
			// Cancel so vanilla render runs no further for this entity once the standalone item is
			// drawn.
			ci.cancel();
		} catch (Throwable ignored) {
			// stay inert — never crash a frame for cosmetics
		}
	}

	@Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
	private void animateditems$renderArm(LivingEntity entity, ItemStack stack, ItemDisplayContext itemContext, HumanoidArm arm,
			PoseStack pose, MultiBufferSource buffers, int light, CallbackInfo ci) {
		try {
			if (entity == null) return;
			// Compare with the entity's main arm so left-handed players get the item on the left.
			boolean mainArm = arm == entity.getMainArm();
			InteractionHand hand = mainArm ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;

			// Local player: replace the carried item on the main-hand side with
			// the standalone item; otherwise skip hands marked hidden.
			if (mainArm && RenderRules.isLocalPlayer(entity)) {
				AnimatedItemGeoItem geoItem = RenderRules.standaloneGeoItem(true);
				if (geoItem != null) {
					animateditems$renderStandalone(geoItem, arm, pose, buffers, light);
					// Return so the hidden-hand check below never suppresses the standalone item.
					ci.cancel();
					return;
				}
			}

			// Reached for off-hands, for other entities, and for the local main hand when there is
			// no standalone item.
			if (HandVisibility.isHidden(entity, hand)) {
				ci.cancel();
			}
		} catch (Throwable ignored) {
			// stay inert — never crash a frame for cosmetics
		}
	}

	@Unique
	private void animateditems$renderStandalone(AnimatedItemGeoItem geoItem, HumanoidArm arm, PoseStack pose,
			MultiBufferSource buffers, int light) {
		// The arm translation and item transform stay inside this push/pop, so the pose stack is
		// left unchanged for later layers.
		pose.pushPose();
		// Rendered with the THIRD_PERSON context matching the arm.
		this.animateditems$model().translateToHand(arm, pose);
		ThirdPersonStandalone.applyTransform(pose, arm);
		geoItem.getRenderer().renderAnimatedItem(
				arm == HumanoidArm.LEFT ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
				pose, buffers, light, OverlayTexture.NO_OVERLAY, arm == HumanoidArm.LEFT);
		pose.popPose();
	}
}
