// Stand-in for Minecraft's Level: the world and its clock.
package net.minecraft.world.level;

public class Level {
    private long gameTime;

    public long getGameTime() { return gameTime; }

    /** One world tick. */
    public void tick() { gameTime++; }
}
