// Stand-in for Minecraft's SimpleSoundInstance: one sound at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Source, random and x, y, z are ignored here; Minecraft's SimpleSoundInstance keeps them for its
 * getters.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent event;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        this.event = event;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override public Identifier getIdentifier() { return event.location(); }

    @Override public float getVolume() { return volume; }

    @Override public float getPitch() { return pitch; }
}
