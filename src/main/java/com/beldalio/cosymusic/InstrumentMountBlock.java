/*
 * Wall mount whose block state records which instrument, if any, hangs on it, while the item
 * itself lives in an InstrumentMountBlockEntity. Using a mountable instrument on an empty mount
 * passes one item to the block entity's hang. Any other use falls through to the empty-hand path,
 * which asks the block entity to take the item down and gives it to the player or drops it. Both
 * paths act only on the server and play the item-frame add or remove sound, while the client just
 * reports success.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A wall mount that can hold a hung instrument.  Right-click to hang a held
 * instrument; right-click again to take it back.
 */
public class InstrumentMountBlock extends MusicBlock implements EntityBlock {

    /**
     * The instruments a mount can show, plus NONE; each serialized name becomes a value of the
     * held block-state property.
     */
    public enum Held implements StringRepresentable {
        NONE("none"), UKULELE("ukulele"), KALIMBA("kalimba"), FLUTE("flute");

        private final String name;

        Held(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        /**
         * Returns NONE for any item that is not an InstrumentItem and for any instrument kind
         * without a matching constant here, so only ukuleles, kalimbas and flutes can be hung.
         */
        public static Held of(ItemStack stack) {
            if (!(stack.getItem() instanceof InstrumentItem item)) return NONE;
            return switch (item.instrument()) {
                case UKULELE -> UKULELE;
                case KALIMBA -> KALIMBA;
                case FLUTE -> FLUTE;
                default -> NONE;
            };
        }
    }

    public static final EnumProperty<Held> HELD = EnumProperty.create("held", Held.class);

    public InstrumentMountBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
        // Every newly placed mount starts empty.
        registerDefaultState(defaultBlockState().setValue(HELD, Held.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(HELD);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Clicking a wall side faces the mount out from that wall, so clicking the east face of a
        // block gives FACING east; a top or bottom face falls back to the parent's placement.
        if (ctx.getClickedFace().getAxis().isHorizontal()) {
            return defaultBlockState().setValue(FACING, ctx.getClickedFace());
        }
        return super.getStateForPlacement(ctx);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        Held held = Held.of(stack);
        // Non-instruments and occupied mounts return TRY_WITH_EMPTY_HAND, so the game then runs
        // useWithoutItem, which takes down whatever is hanging.
        if (held == Held.NONE || state.getValue(HELD) != Held.NONE) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof InstrumentMountBlockEntity mount) {
            // consumeAndReturn takes one item from the player's stack and hands that single item
            // to the block entity.
            mount.hang(stack.consumeAndReturn(1, player));
            server.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1f, 1f);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS on an empty mount lets the click go on to other handling.
        if (state.getValue(HELD) == Held.NONE) return InteractionResult.PASS;
        if (level instanceof ServerLevel server && server.getBlockEntity(pos) instanceof InstrumentMountBlockEntity mount) {
            ItemStack out = mount.takeDown();
            // An empty stack from takeDown is skipped, and a full inventory makes the item drop at
            // the block's centre.
            if (!out.isEmpty() && !player.getInventory().add(out)) {
                Containers.dropItemStack(server, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, out);
            }
            server.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 1f, 1f);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InstrumentMountBlockEntity(pos, state);
    }
}
