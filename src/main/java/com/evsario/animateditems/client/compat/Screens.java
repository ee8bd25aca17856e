package com.evsario.animateditems.client.compat;

import net.minecraft.client.Minecraft;

/**
 * Detects whether an in-game screen is open, via the GUI's current screen.
 */
public final class Screens {
    private Screens() {}

    /** Whether an in-game screen is currently open. */
    public static boolean isOpen(Minecraft mc) {
        // Any screen counts, such as inventory, chat or the pause menu.
        return mc.gui.screen() != null;
    }
}
