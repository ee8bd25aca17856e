// Stand-in for Minecraft's Screen: an open in-game screen.
package net.minecraft.client.gui.screens;

public class Screen {}
