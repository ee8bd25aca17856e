// Stand-in for Minecraft's Camera: turned with the player's view.
package net.minecraft.client;

import org.joml.Quaternionf;

public class Camera {
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;

    /** Sets the rotation from the player's yaw and pitch. */
    public void alignWithEntity(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        this.setRotation(mc.player.getYRot(), mc.player.getXRot());
    }

    protected void setRotation(float yaw, float pitch) {
        this.xRot = pitch;
        this.yRot = yaw;
        this.rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }

    public float yRot() { return yRot; }

    public float xRot() { return xRot; }

    public Quaternionf rotation() { return rotation; }
}
