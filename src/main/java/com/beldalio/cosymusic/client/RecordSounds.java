/*
 * Keeps at most one client sound per block position. Repeated Play packets for the same record
 * therefore don't restart it, and a Stop packet can find the right sound to end. play replaces the
 * entry for a position, stop removes it, and clear empties the map.
 */
package com.beldalio.cosymusic.client;

import com.beldalio.cosymusic.RecordPayloads;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;

/** Client-side tracker for synced record sounds, one sound per position. */
public final class RecordSounds {
    private static final Map<BlockPos, SoundInstance> PLAYING = new HashMap<>();

    private RecordSounds() {
    }

    public static void play(Minecraft mc, RecordPayloads.Play msg) {
        SoundInstance current = PLAYING.get(msg.pos());
        // The same sound is still active here, so it is left running instead of being restarted.
        if (current != null && current.getIdentifier().equals(msg.sound())
                && mc.getSoundManager().isActive(current)) {
            return;
        }
        // Stops any different or finished sound at this spot before the new one is started.
        stop(mc, msg.pos());

        // The volume is range / 16, so a range of 32 gives 2.0. Coordinates are offset by 0.5 to
        // place the sound at the block's center.
        SoundInstance sound = new SimpleSoundInstance(msg.sound(), SoundSource.RECORDS,
                msg.range() / 16.0F, 1.0F, SoundInstance.createUnseededRandom(),
                false, 0, SoundInstance.Attenuation.LINEAR,
                msg.pos().getX() + 0.5, msg.pos().getY() + 0.5, msg.pos().getZ() + 0.5, false);
        // The map key is an immutable copy, so later changes to a mutable position object can't
        // move an entry's key.
        PLAYING.put(msg.pos().immutable(), sound);
        mc.getSoundManager().play(sound);
        // like a music disc, quiet any currently playing background music so the record is clearly heard
        mc.getMusicManager().stopPlaying();
    }

    public static void stop(Minecraft mc, BlockPos pos) {
        SoundInstance old = PLAYING.remove(pos);
        if (old != null) mc.getSoundManager().stop(old);
    }

    /** Forget everything, e.g. when disconnecting. */
    public static void clear() {
        // This only drops references; it does not call stop on the tracked sounds.
        PLAYING.clear();
    }
}
