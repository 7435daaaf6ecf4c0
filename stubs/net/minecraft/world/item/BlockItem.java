/* Stand-in for Minecraft's BlockItem: places its block, with any BLOCK_STATE component applied. */
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public void registerBlocks(Map<Block, Item> map, Item item) {
        map.put(block, item);
    }

    /** The server places the block; the stand-in client predicts nothing. */
    public InteractionResult place(BlockPlaceContext ctx) {
        BlockPos pos = ctx.getClickedPos();
        // Only air counts as free here; Minecraft's BlockItem also places into replaceable blocks
        // such as grass, and plays the place sound.
        if (!ctx.getLevel().getBlockState(pos).isAir()) return InteractionResult.PASS;
        if (ctx.getLevel().isClientSide()) return InteractionResult.SUCCESS;
        BlockState state = block.getStateForPlacement(ctx);
        BlockItemStateProperties props = ctx.getItemInHand().get(DataComponents.BLOCK_STATE);
        if (props != null) state = props.apply(state);
        ctx.getLevel().setBlock(pos, state, Block.UPDATE_ALL);
        ctx.getItemInHand().consume(1, ctx.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
