/*
 * A dyeable acoustic panel for walls. Its colour is the Dyeable.COLOR state, changed by using dye
 * on it and shown through the client's tint.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A felt panel in any dye colour. */
public class AcousticPanelBlock extends MusicBlock {
    public AcousticPanelBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
        registerDefaultState(defaultBlockState().setValue(Dyeable.COLOR, DyeColor.WHITE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(Dyeable.COLOR);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        return Dyeable.dye(stack, state, level, pos, player);
    }
}
