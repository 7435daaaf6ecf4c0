/*
 * Base block for everything in Cosy Music that stands facing the player: it adds the horizontal
 * FACING property, faces the player who placed it, and turns its north-facing shape to match.
 * Instruments, benches, the vinyl player, crate, metronome, music box, stand, panel and mount all
 * build on it, and the speaker is a plain MusicBlock.
 */
package com.beldalio.cosymusic;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with a front: it faces whoever placed it, and its shape turns with it. */
public class MusicBlock extends Block {
    /** The side the block's front looks out of. */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** The north-facing shape turned to each horizontal facing, worked out once. */
    private final Map<Direction, VoxelShape> shapes;

    public MusicBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props);
        this.shapes = Shapes.rotateHorizontal(northShape);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The player looks at the block's front, so it faces back the way they look.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, Level level, BlockPos pos) {
        return shapes.get(state.getValue(FACING));
    }
}
