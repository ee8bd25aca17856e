// Stand-in for GeckoLib's GeoBone: a named bone with a rest rotation and a current pose (radians).
package com.geckolib.cache.model;

public class GeoBone {
    private final String name;
    private final float restRotX, restRotY, restRotZ;
    private float rotX, rotY, rotZ;

    public GeoBone(String name, float rotX, float rotY, float rotZ) {
        this.name = name;
        this.restRotX = rotX;
        this.restRotY = rotY;
        this.restRotZ = rotZ;
        resetPose();
    }

    public String getName() { return name; }

    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }

    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }

    /** Back to the rest rotation from the geo file. */
    public void resetPose() {
        rotX = restRotX;
        rotY = restRotY;
        rotZ = restRotZ;
    }
}
