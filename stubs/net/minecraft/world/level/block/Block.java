/* Stand-in for Minecraft's Block: its state definition, default state, placement and item form. */
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create();
        defaultState = stateDefinition.any();
    }

    /** A box in pixels, 16 to the block. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState();
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking();
    }

    @Override
    public Item asItem() {
        // Null for a block with no item, where Minecraft gives Items.AIR.
        return Item.BY_BLOCK.get(this);
    }

    public String getDescriptionId() {
        return "block." + properties.id().location().namespace() + "." + properties.id().location().path();
    }

    @Override
    public String toString() {
        // Just the registry key; Minecraft wraps it as Block{...}.
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
