/* Stand-in for Minecraft's BlockPlaceContext: who places what, against which face. */
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public record BlockPlaceContext(Level level, @Nullable Player player, ItemStack stack, BlockHitResult hit) {
    public Level getLevel() {
        return level;
    }

    public @Nullable Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    /** The block beside the clicked face. */
    public BlockPos getClickedPos() {
        return hit.getBlockPos().relative(hit.getDirection());
    }

    public Direction getClickedFace() {
        return hit.getDirection();
    }

    /** The horizontal direction the placing player looks towards. */
    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : Direction.fromYRot(player.getYRot());
    }
}
