package com.evsario.animateditems.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.world.entity.HumanoidArm;

/**
 * The third-person setup of standalone models: after {@code translateToHand}, the transform
 * vanilla's held-item layer gives an item in that arm's hand.
 */
public final class ThirdPersonStandalone {

    private ThirdPersonStandalone() {}

    public static void applyTransform(PoseStack poseStack, HumanoidArm arm) {
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        poseStack.translate((arm == HumanoidArm.LEFT ? -1 : 1) / 16.0F, 0.125F, -0.625F);
    }
}
