/* Stand-in for Minecraft's BlockEntity: data kept at one block position, saved through ValueOutput. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected @Nullable Level level;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        blockState = state;
    }

    /** Marks the data dirty; the stand-in level has no disk to save it to. */
    public void setChanged() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    /** Called when the block is replaced, before the block entity goes. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    }

    public final ValueOutput saveWithoutMetadata() {
        ValueOutput output = new ValueOutput();
        saveAdditional(output);
        return output;
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }
}
