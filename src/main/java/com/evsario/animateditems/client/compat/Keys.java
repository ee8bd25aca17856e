package com.evsario.animateditems.client.compat;

import com.evsario.animateditems.mixin.KeyMappingAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

/**
 * Input helpers:
 *
 * <ul>
 *   <li><b>Window handle</b> — the raw GLFW window handle of the client.</li>
 *   <li><b>KeyMapping binding</b> — the bound key is read through the mixin-injected
 *       {@code KeyMappingAccessor}; {@code matches()} and {@code matchesMouse()} take a
 *       {@code KeyEvent} / {@code MouseButtonEvent} record, which is constructed here.</li>
 * </ul>
 */
public final class Keys {
    private Keys() {}

    /** The GLFW window handle backing the Minecraft client. */
    public static long window(Minecraft mc) {
        return mc.getWindow().handle();
    }

    /** The key/mouse input currently bound to {@code mapping}. */
    public static InputConstants.Key boundKey(KeyMapping mapping) {
        // This cast only works when the KeyMappingAccessor mixin is applied to KeyMapping;
        // otherwise it throws ClassCastException.
        return ((KeyMappingAccessor) mapping).animateditems$getKey();
    }

    /** Whether {@code mapping} fires for the given keyboard event. */
    public static boolean matchesKey(KeyMapping mapping, int glfwKey) {
        // The scancode is looked up from GLFW, and the modifiers are passed as 0.
        return mapping.matches(new KeyEvent(glfwKey, GLFW.glfwGetKeyScancode(glfwKey), 0));
    }

    /** Whether {@code mapping} fires for the given mouse-button event. */
    public static boolean matchesMouse(KeyMapping mapping, int button) {
        // The position (0, 0) and modifiers 0 are placeholders; only the button number is meant to
        // matter.
        return mapping.matchesMouse(new MouseButtonEvent(0, 0, new MouseButtonInfo(button, 0)));
    }
}
