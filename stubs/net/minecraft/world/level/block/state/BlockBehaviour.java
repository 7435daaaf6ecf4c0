/* Stand-in for Minecraft's BlockBehaviour: block properties and the hooks blocks override. */
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected VoxelShape getShape(BlockState state, Level level, BlockPos pos) {
        return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    }

    public static class Properties {
        ResourceKey<Block> id;
        boolean randomTicks;

        public static Properties of() {
            return new Properties();
        }

        /**
         * This setter and those below it up to ignitedByLava drop their argument, unlike
         * Minecraft, whose Properties keep them for the block.
         */
        public Properties mapColor(MapColor colour) {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(BlockSoundSets sound) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties noCollision() {
            return this;
        }

        public Properties randomTicks() {
            randomTicks = true;
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }

        public Properties ignitedByLava() {
            return this;
        }

        /**
         * Nothing requires an id here, while Minecraft throws when a block is built without one;
         * here getDescriptionId fails on a missing id instead.
         */
        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public ResourceKey<Block> id() {
            return id;
        }

        public boolean isRandomlyTicking() {
            return randomTicks;
        }
    }
}
