/* Stand-in for Minecraft's BlockEntityType: a registered type; blocks create their own block entities here. */
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
