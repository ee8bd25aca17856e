// Stand-in for GeckoLib's GeoBone: a named pivot with a rest rotation and a current pose (radians).
package com.geckolib.cache.model;

public class GeoBone {
    private final String name;
    private final GeoBone parent;
    private final float pivotX, pivotY, pivotZ;
    private final float restRotX, restRotY, restRotZ;
    private float rotX, rotY, rotZ;

    public GeoBone(String name, GeoBone parent, float pivotX, float pivotY, float pivotZ,
                   float rotX, float rotY, float rotZ) {
        this.name = name;
        this.parent = parent;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.restRotX = rotX;
        this.restRotY = rotY;
        this.restRotZ = rotZ;
        resetPose();
    }

    public String getName() { return name; }

    /** The parent bone, or null for a top-level bone. */
    public GeoBone getParent() { return parent; }

    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }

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
