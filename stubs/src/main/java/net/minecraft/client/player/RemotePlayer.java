// Stand-in for Minecraft's RemotePlayer: another player in view.
package net.minecraft.client.player;

public class RemotePlayer extends AbstractClientPlayer {}
