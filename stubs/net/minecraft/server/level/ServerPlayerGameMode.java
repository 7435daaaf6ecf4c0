/*
 * Stand-in for the game's right-click handling, run the same way on the client's and the server's
 * level: the block's item use, then its empty-hand use, then placing a held block item.
 */
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ServerPlayerGameMode {
    private ServerPlayerGameMode() {
    }

    public static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemStack stack = player.getItemInHand(hand);
        // Sneaking with something in either hand skips the block and goes to the item.
        boolean skipBlock = player.isSecondaryUseActive()
                && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!skipBlock) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) return result;
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hit);
                if (result.consumesAction()) return result;
            }
        }
        if (stack.getItem() instanceof BlockItem item) return item.place(new BlockPlaceContext(level, player, stack, hit));
        return InteractionResult.PASS;
    }

    public static InteractionResult useItem(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level, player, hand);
    }
}
