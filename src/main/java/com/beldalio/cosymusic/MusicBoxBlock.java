/*
 * A dyeable music box. Using dye on it repaints it through Dyeable.dye; any other use winds it
 * through its MusicBoxBlockEntity, which plays the lullaby one note per scheduled tick while
 * PLAYING is on.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/** A wind-up music box in any dye colour: right-click to wind, right-click with dye to paint. */
public class MusicBoxBlock extends MusicBlock implements EntityBlock {
    /** On while the box still has notes to play. */
    public static final BooleanProperty PLAYING = BooleanProperty.create("playing");

    public MusicBoxBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
        registerDefaultState(defaultBlockState().setValue(PLAYING, false).setValue(Dyeable.COLOR, DyeColor.WHITE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PLAYING, Dyeable.COLOR);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything but a new dye colour falls through to useWithoutItem, which winds the box.
        return Dyeable.dye(stack, state, level, pos, player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof MusicBoxBlockEntity box) {
            box.windUp(server);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each scheduled tick plays one note and schedules the next.
        if (level.getBlockEntity(pos) instanceof MusicBoxBlockEntity box) {
            box.playNext(level);
        }
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MusicBoxBlockEntity(pos, state);
    }
}
