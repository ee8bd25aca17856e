// Stand-in for Minecraft's Window: the GLFW window handle.
package com.mojang.blaze3d.platform;

public class Window {
    public long handle() { return 1L; }
}
