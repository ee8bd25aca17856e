package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;
import com.evsario.animateditems.client.input.ActionStateManager;
import com.evsario.animateditems.client.render.FirstPersonStandalone;
import com.evsario.animateditems.client.render.HandVisibility;
import com.evsario.animateditems.client.render.RenderRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controls the vanilla first-person hand + item render:
 * <ul>
 *   <li>{@code evaluateWhichHandsToRender} may override which hands are rendered.</li>
 *   <li>{@code submitArmWithItem} cancels the per-hand submit for hidden hands, and for the main
 *       hand while a standalone definition is active.</li>
 *   <li>{@code renderItem} skips hidden item stacks.</li>
 *   <li>{@code submitHandsWithItems} draws the first-person standalone layer afterwards.</li>
 * </ul>
 * Also zeroes the vanilla swing progress for items that {@code RenderRules} says hide it.
 */
@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {

    /** Zero the vanilla swing progress (third float argument, after partialTick/pitch) for items
     *  that hide the vanilla swing, so vanilla adds no swing offset of its own. */
    @ModifyVariable(method = "submitArmWithItem", at = @At("HEAD"), argsOnly = true, ordinal = 2)
    private float animateditems$hideSwing(float swingProgress, AbstractClientPlayer player, float partialTick,
            float pitch, InteractionHand hand, float swing, ItemStack stack, float equipProgress,
            PoseStack poseStack, SubmitNodeCollector collector, int light) {
        // All other items pass the vanilla swing value through unchanged.
        return RenderRules.hidesVanillaSwing(stack) ? 0f : swingProgress;
    }

    /** Suppress the per-hand item/arm submit for hidden hands. */
    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void animateditems$skipHand(AbstractClientPlayer player, float partialTick, float pitch,
            InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
            PoseStack poseStack, SubmitNodeCollector collector, int light, CallbackInfo ci) {
        // The standalone layer replaces the main hand, so skip the vanilla main-hand submit while it is active.
        if (hand == InteractionHand.MAIN_HAND && ActionStateManager.getActiveStandaloneDefinition() != null) {
            // The main-hand check comes first, so the main hand is skipped whenever a standalone
            // definition is active, whether or not it is hidden. The off hand is never affected by
            // this branch.
            ci.cancel();
        } else if (HandVisibility.isHidden(player, hand)) {
            // Applies to either hand. Cancelling at HEAD skips both the arm and the item for that
            // hand.
            ci.cancel();
        }
    }

    /** Override the vanilla hand selection when the standalone layer provides one. */
    @Inject(method = "evaluateWhichHandsToRender", at = @At("RETURN"), cancellable = true)
    private static void animateditems$hideHand(LocalPlayer player, CallbackInfoReturnable<Object> cir) {
        // Null means no override, and the selection vanilla already computed is returned. A
        // non-null value replaces it as is, so it must be the type vanilla returns here.
        Object selection = FirstPersonStandalone.handSelection(player);
        if (selection != null) cir.setReturnValue(selection);
    }

    /** Don't draw held item stacks that are marked hidden. */
    @Inject(method = "renderItem", at = @At("HEAD"), cancellable = true)
    private void animateditems$skipHiddenItem(LivingEntity user, ItemStack itemStack, ItemDisplayContext displayContext,
            PoseStack poseStack, SubmitNodeCollector collector, int packedLight, CallbackInfo ci) {
        // Cancelling here drops only this one item draw, for whichever entity is passed as the
        // user.
        if (HandVisibility.isHiddenStack(user, itemStack)) ci.cancel();
    }

    /** First-person standalone layer: draws the standalone animated item after the vanilla hands. */
    @Inject(method = "submitHandsWithItems", at = @At("TAIL"))
    private void animateditems$renderStandalone(float partialTick, PoseStack poseStack, SubmitNodeCollector collector,
            LocalPlayer player, int packedLight, CallbackInfo ci) {
        try {
            // Null means no standalone item this frame, and nothing is pushed or drawn.
            AnimatedItemGeoItem item = RenderRules.standaloneGeoItem(false);
            if (item == null) return;

            // The push/pop pair keeps the standalone transform from leaking into submits made
            // after this one.
            poseStack.pushPose();
            // One returned flag picks both the display context and the left-hand argument, so the
            // two always agree.
            boolean left = FirstPersonStandalone.applyTransform(poseStack, player, partialTick);
            item.getRenderer().submitAnimatedItem(
                    left ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                    poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, left);
            poseStack.popPose();
        } catch (Throwable ignored) {
            // Never crash the hand-render frame because of the standalone overlay.
        }
    }
}
