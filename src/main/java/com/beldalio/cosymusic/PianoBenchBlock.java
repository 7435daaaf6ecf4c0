/*
 * Bench block that seats a player by spawning a SeatEntity at the block and making the player ride
 * it. The server does the seating, while the client only reports success so the click registers.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The piano bench: sit and play.  Right-clicking it seats the player on an invisible
 * {@link SeatEntity}.
 */
public class PianoBenchBlock extends MusicBlock {
    /** Seat anchor height above the block's base. */
    public static final double SEAT_HEIGHT = 0.46875;

    public PianoBenchBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Sneaking or already riding: don't sit.
        if (player.isShiftKeyDown() || player.isPassenger()) return InteractionResult.PASS;
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // SUCCESS_SERVER when the player ends up riding; otherwise PASS, so other handling can
        // run.
        return sit(level, pos, player, state) ? InteractionResult.SUCCESS_SERVER : InteractionResult.PASS;
    }

    /** Seat the player: one seat per bench, turned opposite the bench's facing. */
    public static boolean sit(Level level, BlockPos pos, Player player, BlockState state) {
        // Any seat entity inside this block's one-block box counts as occupied, which keeps each
        // bench to one seat.
        if (!level.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).isEmpty()) {
            return false;
        }
        SeatEntity seat = new SeatEntity(CosyMusic.SEAT, level);
        // Centred on the block, 0.46875 (7.5/16) blocks above its base.
        seat.setPos(pos.getX() + 0.5, pos.getY() + SEAT_HEIGHT, pos.getZ() + 0.5);
        seat.setYRot(state.getValue(MusicBlock.FACING).getOpposite().toYRot());
        level.addFreshEntity(seat);
        // Returns the result of startRiding, so a refused ride reports false.
        return player.startRiding(seat);
    }
}
