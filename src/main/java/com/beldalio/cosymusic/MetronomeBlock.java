/*
 * Metronome driven by scheduled block ticks. toggle flips TICKING, resets SWING and, when
 * switching on, schedules the first beat. Each tick while TICKING is set flips SWING, plays the
 * tick sound with a pitch chosen by the new swing side, and schedules the next beat. The chain
 * keeps itself going until toggle switches it off and the next tick returns early.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A small metronome.  Right-click toggles it; while running it ticks a beat every
 * {@link #BEAT_TICKS} ticks, the pendulum swinging side to side (and the tick
 * alternating pitch).  The swing is a block-state property.
 */
public class MetronomeBlock extends MusicBlock {
    public static final BooleanProperty TICKING = BooleanProperty.create("ticking");
    public static final BooleanProperty SWING = BooleanProperty.create("swing");

    /** Ticks between beats — 120 BPM. */
    public static final int BEAT_TICKS = 10;

    public MetronomeBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
        registerDefaultState(defaultBlockState()
                .setValue(TICKING, false)
                .setValue(SWING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(TICKING, SWING);
    }

    /** Switch ticking on or off; returns whether it is now on. */
    public static boolean toggle(ServerLevel level, BlockPos pos, BlockState state) {
        boolean on = !state.getValue(TICKING);
        // UPDATE_ALL notifies neighbours and sends the change to clients; the pendulum always restarts
        // from the same side.
        level.setBlock(pos, state.setValue(TICKING, on).setValue(SWING, false), Block.UPDATE_ALL);
        // Turning off schedules nothing; a tick already pending finds TICKING false and ends the
        // chain.
        if (on) level.scheduleTick(pos, state.getBlock(), BEAT_TICKS);
        return on;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Clients do nothing but report success, and the toggle happens on the server.
        if (level instanceof ServerLevel server) {
            toggle(server, pos, state);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.getValue(TICKING)) return;

        // Swing first, so the pendulum moves together with the beat it sounds.
        boolean swing = !state.getValue(SWING);
        // UPDATE_CLIENTS only sends the new state to clients, without neighbour updates, since only the
        // pendulum changed.
        level.setBlock(pos, state.setValue(SWING, swing), Block.UPDATE_CLIENTS);
        // Every other beat ticks a touch lower.
        level.playSound(null, pos, CosyMusic.METRONOME_TICK, SoundSource.BLOCKS,
                0.5f, swing ? 1.0f : 0.84f);
        // Rescheduling on every tick keeps a steady 10-tick gap, which at 20 ticks a second is two
        // beats a second.
        level.scheduleTick(pos, this, BEAT_TICKS);
    }
}
