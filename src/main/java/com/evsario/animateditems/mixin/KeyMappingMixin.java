/*
 * Injects at the head of KeyMapping's isDown and consumeClick: while ActionKeybindManager reports
 * this mapping's name as suppressed, the mapping reads as released and its pending clicks are
 * dropped, and otherwise both vanilla methods run unchanged.
 */
package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.input.ActionKeybindManager;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A vanilla key mapping suppressed by an action's {@code cancel_keybind} reports not down and
 * gives no click while the action's key is held.
 */
@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {

    @Shadow private int clickCount;

    @Shadow public abstract String getName();

    @Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
    private void animateditems$notDown(CallbackInfoReturnable<Boolean> cir) {
        // Checked on each call, so the mapping works normally again as soon as suppression lifts.
        if (ActionKeybindManager.isVanillaKeybindSuppressed(this.getName())) cir.setReturnValue(false);
    }

    @Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true)
    private void animateditems$noClick(CallbackInfoReturnable<Boolean> cir) {
        if (ActionKeybindManager.isVanillaKeybindSuppressed(this.getName())) {
            // Also zeroes vanilla's pending-press count, so presses counted while suppressed
            // cannot fire once suppression ends.
            this.clickCount = 0;
            cir.setReturnValue(false);
        }
    }
}
