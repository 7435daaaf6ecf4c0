/*
 * Lists the five playable instruments and the note arithmetic they share. Each constant's sound is
 * filled in by CosyMusic.onInitialize, and placed marks the two that are blocks. Notes run from 0
 * to 24; pitch turns a note into a playback pitch and clampNote keeps a note in range.
 */
package com.beldalio.cosymusic;

import net.minecraft.sounds.SoundEvent;

/** The playable instruments, each with its own sound and a pitch per note. */
public enum Instrument {
    PIANO("piano", true),
    XYLOPHONE("xylophone", true),
    UKULELE("ukulele", false),
    KALIMBA("kalimba", false),
    FLUTE("flute", false);

    /** Playable range: two octaves, with note 12 in the middle. */
    public static final int NOTES = 25;

    public final String id;

    /** Played as a placed block, as opposed to held. */
    public final boolean placed;

    /**
     * Package-private and null until CosyMusic registers the sounds.
     */
    SoundEvent sound;

    Instrument(String id, boolean placed) {
        this.id = id;
        this.placed = placed;
    }

    public SoundEvent sound() {
        return sound;
    }

    public String langKey() {
        return "instrument." + CosyMusic.MOD_ID + "." + id;
    }

    /** Equal temperament, with note 12 at pitch 1.0. */
    public static float pitch(int note) {
        // Each note is one semitone; for example, note 0 gives 0.5, note 24 gives 2.0, and note 19
        // gives 2^(7/12), about 1.498.
        return (float) Math.pow(2.0, (note - 12) / 12.0);
    }

    /** Clamps a note into the playable range. */
    public static int clampNote(int note) {
        // For example, -3 becomes 0 and 30 becomes 24.
        return Math.max(0, Math.min(NOTES - 1, note));
    }
}
