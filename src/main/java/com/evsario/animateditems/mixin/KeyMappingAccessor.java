/*
 * Generated getter exposing a key mapping's private bound key, so callers can read which key it
 * uses.
 */
package com.evsario.animateditems.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key animateditems$getKey();
}
