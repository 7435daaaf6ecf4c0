/*
 * Record player block whose block state tracks whether a disc is inside (HAS_RECORD) and whether
 * the lid is OPEN. Audio range grows with adjacent speaker blocks. Using a jukebox-playable item
 * on an empty player hands one of it to the VinylPlayerBlockEntity, which starts playback. An
 * empty-hand use either ejects the disc or toggles the lid. The server-side ticker that drives
 * playback is only handed out while HAS_RECORD is true, so setting that property on insert or
 * clearing it on eject is what turns ticking on and off.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class VinylPlayerBlock extends MusicBlock implements EntityBlock {
    public static final BooleanProperty HAS_RECORD = BlockStateProperties.HAS_RECORD;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

    /**
     * Range values are in blocks. The entity adds further margins on top of these values when it
     * looks up nearby players.
     */
    public static final float BASE_RANGE = 64.0F;
    public static final float SPEAKER_RANGE = 16.0F;
    public static final int MAX_SPEAKERS = 4;

    public VinylPlayerBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties, northShape);
        this.registerDefaultState(this.defaultBlockState().setValue(HAS_RECORD, false).setValue(OPEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(HAS_RECORD, OPEN);
    }

    /**
     * Checks all six neighbours (up, down and the four sides), so up to six speakers can be
     * counted. The total is capped at MAX_SPEAKERS, which means, for example, five adjacent
     * speakers count as 4.
     */
    public static int countSpeakers(Level level, BlockPos pos) {
        int count = 0;
        for (Direction d : Direction.values()) {
            if (level.getBlockState(pos.relative(d)).is(CosyMusic.SPEAKER)) count++;
        }
        return Math.min(count, MAX_SPEAKERS);
    }

    /**
     * Example: 2 speakers gives 64 + 16*2 = 96 blocks, and anything from 4 speakers up gives the
     * maximum of 64 + 16*4 = 128. The clamp is repeated here so callers passing a raw count still
     * get the capped value.
     */
    public static float range(int speakers) {
        return BASE_RANGE + SPEAKER_RANGE * Math.min(speakers, MAX_SPEAKERS);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Only an empty player accepts a disc. A full player, or an item without a jukebox song
        // component, falls through to useWithoutItem via TRY_WITH_EMPTY_HAND.
        if (!state.getValue(HAS_RECORD) && stack.has(DataComponents.JUKEBOX_PLAYABLE)) {
            if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof VinylPlayerBlockEntity be) {
                // One item is taken from the player's stack and passed on. The entity itself
                // copies it down to a count of 1 and rejects it if a disc is already present.
                be.insert(stack.consumeAndReturn(1, player));
            }
            // SUCCESS is returned on the client too, so the hand swing plays even though only the
            // server changes anything.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level instanceof ServerLevel server) {
            // Sneaking (secondary use) skips ejecting, so a player can open or close the lid while
            // a disc is inside.
            if (state.getValue(HAS_RECORD) && !player.isSecondaryUseActive()
                    && server.getBlockEntity(pos) instanceof VinylPlayerBlockEntity be) {
                be.eject();
            } else {
                // toggle open/closed
                server.setBlock(pos, state.cycle(OPEN), Block.UPDATE_ALL);
                // The sound is chosen from the old state read before the cycle. If OPEN was true,
                // the lid is now closing and the close sound plays, and the reverse when it was
                // false.
                server.playSound(null, pos,
                        state.getValue(OPEN) ? SoundEvents.WOODEN_TRAPDOOR_CLOSE : SoundEvents.WOODEN_TRAPDOOR_OPEN,
                        SoundSource.BLOCKS, 0.5F, 1.4f);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VinylPlayerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients never tick, and an empty player has nothing to do. Because the ticker is
        // requested again when the block state changes, flipping HAS_RECORD adds or removes it.
        if (level.isClientSide() || !state.getValue(HAS_RECORD)) return null;
        // The type check guards the cast, so a block entity of any other type gets no ticker.
        return type == CosyMusic.VINYL_PLAYER_BE
                ? (lvl, pos, st, be) -> ((VinylPlayerBlockEntity) be).serverTick((ServerLevel) lvl)
                : null;
    }
}
