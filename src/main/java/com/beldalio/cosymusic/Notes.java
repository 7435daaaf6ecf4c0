/*
 * Server-side handling of note requests, and the sound-plus-particle output shared by the
 * instruments. handle rejects out-of-range notes and spectators, then applies a per-player,
 * per-tick count. It then checks the source against the player's own hand or a loaded instrument
 * block within reach before calling play. The look and hit helpers turn a view pitch or click
 * point into the 0–24 range that play accepts.
 */
package com.beldalio.cosymusic;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side note playback & validation.  The checks keep a hostile client from
 * flooding notes, playing an instrument it doesn't hold, or playing a block out of
 * reach.
 */
public final class Notes {
    /** Max squared block distance between player and instrument to accept a note. */
    public static final double REACH_SQ = 8.0 * 8.0;
    /** Notes accepted per player per server tick. */
    public static final int MAX_PER_TICK = 2;

    /**
     * Per player: the game tick last counted and how many notes were counted in it; weak keys let
     * an entry go once its player object is no longer referenced.
     */
    private static final Map<ServerPlayer, long[]> RATE = new WeakHashMap<>();

    private Notes() {
    }

    /** Sound a note from a world position, with a note particle. */
    public static void play(ServerLevel level, Vec3 at, SoundEvent sound, int note, float volume) {
        // Clamps here as well, since this overload is also called directly, not only through
        // handle.
        note = Instrument.clampNote(note);
        // The following particle call uses a count of 0, which makes note / 24.0 the note
        // particle's colour value rather than a spread.
        level.playSound(null, at.x, at.y, at.z, sound, SoundSource.RECORDS,
                volume, Instrument.pitch(note));
        // Vanilla's note particle, tinted by the note.
        level.sendParticles(ParticleTypes.NOTE, at.x, at.y + 0.6, at.z, 0,
                note / 24.0, 0.0, 0.0, 1.0);
    }

    /** Convenience for callers that hold the instrument themselves. */
    public static void play(ServerLevel level, Vec3 at, Instrument instrument, int note) {
        play(level, at, instrument.sound(), note, 1f);
    }

    /** Map a player's vertical look angle onto 0–24 (up = high). */
    public static int noteFromLook(float xRot) {
        // Looking straight up (xRot -90) gives 24, looking level (0) gives 12, and looking
        // straight down (90) gives 0.
        return Instrument.clampNote(Math.round((90f - xRot) / 180f * 24f));
    }

    /**
     * Map where across the block's front the player clicked onto 0–24
     * (left = low), taking the block's facing into account.
     */
    public static int noteFromHit(BlockState state, BlockPos pos, Vec3 hit) {
        double x = hit.x - pos.getX();
        double z = hit.z - pos.getZ();
        // Picks the axis and direction across the block's front for each facing; for SOUTH a click
        // at x offset 0.25 gives 0.25.
        double right = switch (state.getValue(MusicBlock.FACING)) {
            case SOUTH -> x;
            case NORTH -> 1 - x;
            case EAST -> 1 - z;
            default -> z; // WEST
        };
        // The cap at 0.999 keeps a click on the far edge at 24 rather than 25; a value of 0.5
        // gives floor(12.5) = 12.
        return Instrument.clampNote((int) Math.floor(Math.max(0, Math.min(0.999, right)) * Instrument.NOTES));
    }

    /** The instrument in a hand, or null if that hand isn't holding one. */
    public static Instrument held(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.getItem() instanceof InstrumentItem item ? item.instrument() : null;
    }

    /** Server: validate and, if good, sound a note for a player's request.  Returns accepted. */
    public static boolean handle(ServerPlayer player, NotePayload msg) {
        // Notes outside 0–24 are rejected before they count toward the rate limit.
        if (msg.note() < 0 || msg.note() >= Instrument.NOTES || player.isSpectator()) return false;
        ServerLevel level = player.level();

        // Rate limit (per player, per tick) — keeps a modified client from flooding.
        long now = level.getGameTime();
        // A player seen for the first time starts with the current tick and a count of zero.
        long[] rate = RATE.computeIfAbsent(player, p -> new long[]{now, 0});
        if (rate[0] != now) {
            rate[0] = now;
            rate[1] = 0;
        }
        // The count rises even for requests that fail later checks, so a third request in one tick
        // is refused whatever its source.
        if (++rate[1] > MAX_PER_TICK) return false;

        switch (msg.source()) {
            case NotePayload.MAIN_HAND, NotePayload.OFF_HAND -> {
                Instrument instrument = held(player, msg.source() == NotePayload.MAIN_HAND
                        ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
                if (instrument == null) return false; // not holding one → not playing one
                // Sounds from just in front of and below the eyes, 0.4 blocks along the look
                // direction and 0.3 down.
                Vec3 at = player.getEyePosition().add(player.getLookAngle().scale(0.4))
                        .subtract(0, 0.3, 0);
                play(level, at, instrument, msg.note());
                return true;
            }

            case NotePayload.BLOCK -> {
                BlockPos pos = msg.pos();
                // Unloaded positions are refused before their state is read, and the squared
                // distance to the block centre must be within 64, which is 8 blocks.
                if (!level.isLoaded(pos) || player.distanceToSqr(Vec3.atCenterOf(pos)) > REACH_SQ) {
                    return false;
                }
                BlockState state = level.getBlockState(pos);
                // The position must hold an InstrumentBlock; any other block is refused.
                if (!(state.getBlock() instanceof InstrumentBlock instrumentBlock)) return false;
                play(level, Vec3.atCenterOf(pos), instrumentBlock.instrument(), msg.note());
                return true;
            }

            default -> {
                return false;
            }
        }
    }
}
