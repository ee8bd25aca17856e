// Stand-in for Minecraft's SoundManager: prints each sound played.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {
        System.out.println(String.format(Locale.ROOT, "[sound] %s %.2f %.2f", sound.getIdentifier(), sound.getVolume(), sound.getPitch()));
    }
}
