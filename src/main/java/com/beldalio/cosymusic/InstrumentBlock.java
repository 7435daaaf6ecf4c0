/*
 * A MusicBlock that plays its instrument when used with an empty hand. While the player is
 * sneaking, the client asks CosyMusic.keyboardOpener to open the keyboard with source 2 and this
 * block's position. Otherwise the server plays, from the block's centre, the note that
 * Notes.noteFromHit picks from the hit point.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A playable block such as the piano or the xylophone. Right-click it and where
 * you hit it picks the note; shift right-click opens the keyboard.
 */
public class InstrumentBlock extends MusicBlock {

    private final Instrument instrument;

    public InstrumentBlock(BlockBehaviour.Properties props, VoxelShape northShape, Instrument instrument) {
        super(props, northShape);
        this.instrument = instrument;
    }

    public Instrument instrument() {
        return instrument;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Checked first, so a sneaking player never plays a note by hand.
        if (player.isSecondaryUseActive()) {
            // Open the keyboard for this block instead of playing a note.
            if (level.isClientSide()) {
                CosyMusic.keyboardOpener.open(instrument, NotePayload.BLOCK, pos);
            }
            return InteractionResult.SUCCESS;
        }
        // Only the server plays the note; the client returns SUCCESS without sound, since
        // Notes.play runs on the server level.
        if (level instanceof ServerLevel server) {
            Notes.play(server, Vec3.atCenterOf(pos), instrument, Notes.noteFromHit(state, pos, hit.getLocation()));
        }
        return InteractionResult.SUCCESS;
    }
}
