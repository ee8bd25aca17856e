package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.camera.CameraBoneController;

import net.minecraft.client.Camera;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Layers the camera-bone offsets onto the camera orientation at the end of rotation setup
 * (tail of {@code Camera.alignWithEntity}). The offsets are additive: yaw/pitch are added to the
 * rotation vanilla just computed, and roll is applied on top of the resulting quaternion.
 * Does nothing while the camera bone controller is inactive.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow @Final private Quaternionf rotation;

    @Shadow protected abstract void setRotation(float yaw, float pitch);

    @Shadow public abstract float yRot();

    @Shadow public abstract float xRot();

    @Inject(method = "alignWithEntity", at = @At("TAIL"))
    private void animateditems$applyCameraBone(CallbackInfo ci) {
        // Called ahead of the active check, so it runs every frame even while the camera bone is
        // inactive.
        CameraBoneController.beginFrame();
        // While inactive, the rotation vanilla computed stands untouched.
        if (!CameraBoneController.isActive()) return;
        float addYaw = CameraBoneController.getAdditiveYaw();
        float addPitch = CameraBoneController.getAdditivePitch();
        float roll = CameraBoneController.getAdditiveRoll();

        // Yaw/pitch first (rebuilds the base quaternion), then bank in roll on top.
        if (addYaw != 0f || addPitch != 0f) this.setRotation(this.yRot() + addYaw, this.xRot() + addPitch);
        // Roll arrives in degrees (90 becomes about 1.571 radians). A zero roll skips the extra
        // rotation entirely.
        if (roll != 0f) this.rotation.rotateZ((float) Math.toRadians(roll));
    }
}
