/*
 * The record crate's contents: nine slots of one record each. The crate is its own container and
 * its own menu provider, so RecordCrateBlock opens it with player.openMenu(crate) as a
 * RecordCrateMenu. Every change to the slots sets the block's FILL to RecordCrateBlock.fillFor of
 * the record count. The records are saved with the block and dropped when it is broken.
 */
package com.beldalio.cosymusic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A crate of up to nine records. */
public class RecordCrateBlockEntity extends BlockEntity implements Container, MenuProvider {
    /** One row of the chest menu. */
    public static final int SIZE = 9;

    private final ItemStack[] items = new ItemStack[SIZE];

    public RecordCrateBlockEntity(BlockPos pos, BlockState state) {
        super(CosyMusic.RECORD_CRATE_BE, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** A record is anything a jukebox can play, the same rule RecordCrateBlock files by. */
    public static boolean isRecord(ItemStack stack) {
        return stack.has(DataComponents.JUKEBOX_PLAYABLE);
    }

    /** Stores one copy of the record in the first empty slot; false for a non-record or a full crate. */
    public boolean file(ItemStack stack) {
        if (!isRecord(stack)) return false;
        for (int i = 0; i < SIZE; i++) {
            if (items[i].isEmpty()) {
                setItem(i, stack.copyWithCount(1));
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
        updateFill();
    }

    /** Keeps FILL in step with the number of records stored. */
    private void updateFill() {
        if (level == null || level.isClientSide()) return;
        int records = (int) Arrays.stream(items).filter(s -> !s.isEmpty()).count();
        BlockState state = level.getBlockState(worldPosition);
        if (state.getBlock() instanceof RecordCrateBlock) {
            level.setBlock(worldPosition, state.setValue(RecordCrateBlock.FILL, RecordCrateBlock.fillFor(records)), Block.UPDATE_ALL);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.cosymusic.record_crate");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new RecordCrateMenu(id, inventory, this);
    }

    // a broken crate spills its records
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level == null) return;
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        List<ItemStack> saved = input.read("Items", ItemStack.OPTIONAL_CODEC.listOf()).orElse(List.of());
        for (int i = 0; i < SIZE; i++) {
            items[i] = i < saved.size() ? saved.get(i) : ItemStack.EMPTY;
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Items", ItemStack.OPTIONAL_CODEC.listOf(), new ArrayList<>(Arrays.asList(items)));
    }
}
