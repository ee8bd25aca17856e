package com.evsario.animateditems.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.Nullable;

/**
 * The first-person setup of standalone models: which hands vanilla still draws,
 * and the hand transform applied before the model is rendered.
 */
public final class FirstPersonStandalone {

    // Cached HandRenderSelection constants, looked up by name.
    private static final Map<String, Object> SELECTIONS = new ConcurrentHashMap<>();

    private FirstPersonStandalone() {}

    private static @Nullable Object selection(String name) {
        // computeIfAbsent stores nothing when the result is null, so a constant that is not found
        // is searched again on every call.
        return SELECTIONS.computeIfAbsent(name, key -> {
            try {
                for (final Class<?> inner : ItemInHandRenderer.class.getDeclaredClasses()) {
                    if (inner.isEnum() && inner.getSimpleName().equals("HandRenderSelection")) {
                        // Enum.valueOf throws for an unknown name; that is caught below and ends
                        // as null.
                        return Enum.valueOf(innerEnum(inner), key);
                    }
                }
                return null;
            } catch (Throwable t) {
                // Any reflection failure gives null, which callers take as keeping vanilla's
                // default selection.
                return null;
            }
        });
    }

    /** Raw view of the enum class so {@link Enum#valueOf} accepts it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Class innerEnum(Class c) {
        return c;
    }

    /** The selection that shows only the visible hand, or {@code null} to keep the default. */
    public static @Nullable Object handSelection(LocalPlayer player) {
        try {
            // The off-hand is checked first: if both hands are hidden, only the main hand is
            // drawn.
            if (HandVisibility.isHidden(player, InteractionHand.OFF_HAND)) {
                return selection("RENDER_MAIN_HAND_ONLY");
            }
            if (HandVisibility.isHidden(player, InteractionHand.MAIN_HAND)) {
                return selection("RENDER_OFF_HAND_ONLY");
            }
            return null;
        } catch (Throwable t) {
            // Errors keep vanilla's default selection.
            return null;
        }
    }

    /**
     * Applies the first-person hand transform around a plain standalone pose.
     * Returns {@code true} when the main arm is the left one.
     */
    public static boolean applyTransform(PoseStack poseStack, LocalPlayer player, float partialTick) {
        final HumanoidArm mainArm = player.getMainArm();
        // +1 for a right main arm, -1 for a left one. This mirrors the sideways offset, the yaw
        // and the roll.
        final int arm = mainArm == HumanoidArm.RIGHT ? 1 : -1;

        poseStack.translate(arm * 0.56F, -0.52F, -0.72F);

        // Only swings of the main hand move the model.
        final float attack = player.swingingArm == InteractionHand.MAIN_HAND
                ? player.getAttackAnim(partialTick) : 0.0F;
        // An action on attack swings the whole hand: stop vanilla's own swing.
        final float swing = RenderRules.hidesVanillaSwing(player.getMainHandItem()) ? 0.0F : attack;
        // The swing runs from 0 to 1. At 0.5 the yaw factor is sin(0.25π) ≈ 0.71 and the roll
        // factor is sin(0.71π) ≈ 0.80.
        final float swingYaw = Mth.sin(swing * swing * (float) Math.PI);
        final float swingRoll = Mth.sin(Mth.sqrt(swing) * (float) Math.PI);

        // The order matters. With no swing the +45° and -45° yaw cancel, leaving only the
        // translation.
        poseStack.mulPose(Axis.YP.rotationDegrees(arm * (45.0F + swingYaw * -20.0F)));
        poseStack.mulPose(Axis.ZP.rotationDegrees(arm * swingRoll * -20.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(swingRoll * -80.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(arm * -45.0F));

        return mainArm == HumanoidArm.LEFT;
    }
}
