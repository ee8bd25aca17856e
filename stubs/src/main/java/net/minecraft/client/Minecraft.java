// Stand-in for Minecraft's client: the game instance, filled in by the stand-in client main.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * Fixed here; Minecraft takes this folder from its launch arguments.
     */
    public File gameDirectory = new File("run");
    public LocalPlayer player;
    public ClientLevel level;
    public Options options = new Options();
    public final Gui gui = new Gui();
    public Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() { return INSTANCE; }

    /** Frames are drawn at the start of a tick here. */
    public DeltaTracker getDeltaTracker() { return runTick -> 0.0f; }

    public Window getWindow() { return window; }

    public SoundManager getSoundManager() { return soundManager; }

    /** Runs the task on the game thread, which is this one. */
    public void execute(Runnable task) { task.run(); }
}
