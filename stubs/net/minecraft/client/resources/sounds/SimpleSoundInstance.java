/* Stand-in for Minecraft's SimpleSoundInstance: a sound at a fixed position. */
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final Identifier id;
    private final float volume;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Source, pitch, random, looping, delay, attenuation and relative are accepted but dropped;
     * Minecraft's instance keeps them all.
     */
    public SimpleSoundInstance(Identifier id, SoundSource source, float volume, float pitch, RandomSource random,
                               boolean looping, int delay, Attenuation attenuation, double x, double y, double z,
                               boolean relative) {
        this.id = id;
        this.volume = volume;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Identifier getIdentifier() {
        return id;
    }

    @Override
    public String toString() {
        return id + " at (" + x + ", " + y + ", " + z + ") volume " + volume;
    }
}
