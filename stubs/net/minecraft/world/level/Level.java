/*
 * Stand-in for Minecraft's Level: block states and block entities per position, and the entities
 * in it. Setting a block replaces its block entity as the game does.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public abstract class Level {
    protected final Map<BlockPos, BlockState> states;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    private final boolean clientSide;
    /**
     * Fixed seed 42, so runs repeat; the game's level random has no fixed seed.
     */
    protected final RandomSource random = RandomSource.create(42);
    protected long gameTime;
    private HolderLookup.Provider registries = new HolderLookup.Provider();

    protected Level(boolean clientSide, Map<BlockPos, BlockState> states, Map<BlockPos, BlockEntity> blockEntities,
                    List<Entity> entities) {
        this.clientSide = clientSide;
        this.states = states;
        this.blockEntities = blockEntities;
        this.entities = entities;
    }

    /** A view of another level's blocks and entities, as a client sees its server's world. */
    protected Level(boolean clientSide, Level shared) {
        this(clientSide, shared.states, shared.blockEntities, shared.entities);
        this.registries = shared.registries;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Within the build height of a loaded world. */
    public boolean isLoaded(BlockPos pos) {
        // Checks only Y from -64 to 319; Minecraft asks whether the chunk is loaded.
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Flags are ignored: there are no neighbour updates or client sync as in Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (old.getBlock() != state.getBlock()) {
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.preRemoveSideEffects(pos, old);
        }
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock block && (be = block.newBlockEntity(pos, state)) != null) {
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        blockChanged(pos, state);
        return true;
    }

    protected void blockChanged(BlockPos pos, BlockState state) {
    }

    /** Breaks the block, leaving air. */
    public boolean destroyBlock(BlockPos pos) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            // Tests the entity's position, not its bounding box as Minecraft does.
            if (type.isInstance(e) && !e.isRemoved() && box.contains(e.getX(), e.getY(), e.getZ())) found.add(type.cast(e));
        }
        return found;
    }
}
