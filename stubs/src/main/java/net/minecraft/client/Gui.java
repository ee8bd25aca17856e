// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;

    public Screen screen() { return screen; }

    public void setScreen(Screen screen) { this.screen = screen; }
}
