/*
 * Holds the instrument hung on an InstrumentMountBlock. hang stores it and sets the block's HELD
 * from Held.of, so the model shows which instrument hangs there; takeDown hands it back and sets
 * HELD to NONE. The item is saved with the block and drops when the block is removed.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The one instrument on a mount, or EMPTY. */
public class InstrumentMountBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;

    public InstrumentMountBlockEntity(BlockPos pos, BlockState state) {
        super(CosyMusic.INSTRUMENT_MOUNT_BE, pos, state);
    }

    /** Hangs the given stack and shows it in the block state. */
    public void hang(ItemStack stack) {
        this.item = stack;
        setChanged();
        showHeld(InstrumentMountBlock.Held.of(stack));
    }

    /** Takes the instrument down; EMPTY if nothing hung here. */
    public ItemStack takeDown() {
        ItemStack out = this.item;
        this.item = ItemStack.EMPTY;
        setChanged();
        showHeld(InstrumentMountBlock.Held.NONE);
        return out;
    }

    private void showHeld(InstrumentMountBlock.Held held) {
        if (level != null) {
            level.setBlock(worldPosition, level.getBlockState(worldPosition).setValue(InstrumentMountBlock.HELD, held), Block.UPDATE_ALL);
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !this.item.isEmpty()) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, this.item);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.item = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (!this.item.isEmpty()) output.store("Item", ItemStack.CODEC, this.item);
    }
}
