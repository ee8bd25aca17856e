package com.evsario.animateditems.client.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Plays one-shot sounds at the local player through the client sound manager, using
 * variable-range {@code SimpleSoundInstance}s.
 *
 * <p>An id without a namespace is resolved in the {@code minecraft} namespace.</p>
 */
public final class Sounds {
    private Sounds() {}

    /** Plays {@code soundId} at the local player with the given volume and pitch. */
    public static void play(String soundId, float volume, float pitch) {
        Minecraft mc = Minecraft.getInstance();
        // With no local player, as on the title screen, nothing is played.
        if (mc.player == null) {
            return;
        }
        // For example, "entity.player.levelup" becomes minecraft:entity.player.levelup.
        // Identifier.parse throws on a malformed namespaced id.
        Identifier id = soundId.contains(":") ? Identifier.parse(soundId) : Identifier.fromNamespaceAndPath("minecraft", soundId);
        // The sound is fixed at the player's position at the time of the call.
        mc.getSoundManager()
                .play(new SimpleSoundInstance(
                        SoundEvent.createVariableRangeEvent(id),
                        SoundSource.PLAYERS,
                        volume,
                        pitch,
                        mc.player.getRandom(),
                        mc.player.getX(),
                        mc.player.getY(),
                        mc.player.getZ()));
    }
}
