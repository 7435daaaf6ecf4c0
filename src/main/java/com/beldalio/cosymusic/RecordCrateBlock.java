/*
 * Crate block that files jukebox-playable items into a RecordCrateBlockEntity and opens that block
 * entity's menu on an empty-handed use. fillFor maps a record count onto the FILL state, which
 * shows roughly how full the crate is. Filing happens only on the server, where the held stack
 * loses one item only after the crate accepts it.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A crate that stores records.  Using a record on it files the record; using it
 * empty-handed opens its menu.
 */
public class RecordCrateBlock extends MusicBlock implements EntityBlock {
    /** Visible fill level (0–3) for the number of stored records. */
    public static final IntegerProperty FILL = IntegerProperty.create("fill", 0, 3);

    public RecordCrateBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
        registerDefaultState(defaultBlockState().setValue(FILL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FILL);
    }

    /** Fill level for a record count: none, 1–3, 4–6, or more. */
    public static int fillFor(int records) {
        // For example 0 gives 0, 2 gives 1, 5 gives 2, and 7 or more gives 3.
        return records == 0 ? 0 : records <= 3 ? 1 : records <= 6 ? 2 : 3;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Only stacks with the jukebox-playable component count as records; anything else falls
        // through to useWithoutItem and opens the menu.
        if (!stack.has(DataComponents.JUKEBOX_PLAYABLE)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof RecordCrateBlockEntity crate) {
            // A single copy is offered; if the crate refuses it, nothing is consumed and the click
            // falls through to opening the menu.
            if (!crate.file(stack.copyWithCount(1))) return InteractionResult.TRY_WITH_EMPTY_HAND;
            // Consumed only after a successful file, so the player never loses a record the crate
            // did not take.
            stack.consume(1, player);
            server.playSound(null, pos, SoundEvents.BOOK_PUT, SoundSource.BLOCKS, 0.8f, 1.2f);
        }
        // The client returns SUCCESS without checking the crate, so the hand swings at once.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only the server opens the menu, with the crate itself as the menu provider.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof RecordCrateBlockEntity crate) {
            player.openMenu(crate);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RecordCrateBlockEntity(pos, state);
    }
}
