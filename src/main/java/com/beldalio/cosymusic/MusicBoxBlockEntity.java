/*
 * Holds a music box's remaining-note budget and its place in a fixed lullaby, both saved with the
 * block. windUp adds notes, turns the block's PLAYING state on and starts a scheduled-tick chain
 * if the box was silent. Each tick is expected to call playNext, which plays one note, advances
 * the step and schedules the next tick after that note's delay. Once the budget reaches zero, the
 * next playNext clears PLAYING and schedules nothing, which ends the chain.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * State and the little music player for a music box: how many notes it has left,
 * and which note of the lullaby is next.  The block's PLAYING state is kept on
 * while notes remain.
 */
public class MusicBoxBlockEntity extends BlockEntity {
    /** Notes a single wind of the handle is worth. */
    public static final int NOTES_PER_WIND = 16;
    /**
     * Cap on stored notes, four winds' worth.
     */
    public static final int MAX_NOTES = 64;

    /** The lullaby: {note (0–24), delay before the NEXT note}. */
    public static final int[][] LULLABY = {
            {12, 6}, {16, 6}, {19, 6}, {24, 12}, {21, 6}, {19, 6},
            {16, 12}, {17, 6}, {19, 6}, {21, 6}, {19, 12},
            {16, 6}, {14, 6}, {12, 12}, {14, 6}, {16, 6}, {17, 6},
            {19, 12}, {21, 6}, {19, 6}, {17, 6}, {16, 12},
            {14, 6}, {12, 6}, {14, 6}, {11, 6}, {12, 18},
    };

    private int notesLeft;
    private int step;

    public MusicBoxBlockEntity(BlockPos pos, BlockState state) {
        super(CosyMusic.MUSIC_BOX_BE, pos, state);
    }

    public int notesLeft() {
        return notesLeft;
    }

    public int step() {
        return step;
    }

    /** Wind the handle: adds notes, and starts playing if it was still. */
    public void windUp(ServerLevel level) {
        // Read before adding, so only a silent box schedules a tick, and winding a playing box
        // lengthens the running chain without starting a second one.
        boolean wasPlaying = notesLeft > 0;
        // For example 0 notes become 16, and 60 become 64 rather than 76.
        notesLeft = Math.min(MAX_NOTES, notesLeft + NOTES_PER_WIND);
        setChanged();
        level.playSound(null, worldPosition, CosyMusic.MUSIC_BOX_WIND, SoundSource.BLOCKS,
                0.6f, 0.9f + level.getRandom().nextFloat() * 0.2f);
        BlockState state = level.getBlockState(worldPosition);
        if (!state.getValue(MusicBoxBlock.PLAYING)) {
            level.setBlock(worldPosition, state.setValue(MusicBoxBlock.PLAYING, true), Block.UPDATE_ALL);
        }
        if (!wasPlaying) {
            level.scheduleTick(worldPosition, state.getBlock(), 8); // small wind-up pause
        }
    }

    /** Play the next note, or stop when it runs dry. */
    public void playNext(ServerLevel level) {
        BlockState state = level.getBlockState(worldPosition);
        if (notesLeft <= 0) {
            if (state.getValue(MusicBoxBlock.PLAYING)) {
                level.setBlock(worldPosition, state.setValue(MusicBoxBlock.PLAYING, false), Block.UPDATE_ALL);
            }
            return;
        }

        // The modulo also keeps a saved step beyond the lullaby's length inside the table.
        int[] note = LULLABY[step % LULLABY.length];
        // Wind-down: the box gets quieter over the last few notes.
        float volume = notesLeft < 6 ? 0.35f + notesLeft * 0.10f : 0.9f;
        Notes.play(level, Vec3.atCenterOf(worldPosition), CosyMusic.MUSIC_BOX_NOTE,
                note[0], volume);

        // Wraps to the first note, so a long wind repeats the lullaby.
        step = (step + 1) % LULLABY.length;
        // After this decrement a count under 4 adds 3 ticks to the delay, so the gaps after the
        // last four notes stretch; a {19, 6} note played with 3 left waits 9 ticks.
        notesLeft--;
        setChanged();
        // Ritardando on the last notes.
        level.scheduleTick(worldPosition, state.getBlock(),
                note[1] + (notesLeft < 4 ? 3 : 0));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys default to 0, so a box with no saved data is silent and starts at the
        // lullaby's first note.
        notesLeft = input.getIntOr("NotesLeft", 0);
        step = input.getIntOr("Step", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("NotesLeft", notesLeft);
        output.putInt("Step", step);
    }
}
