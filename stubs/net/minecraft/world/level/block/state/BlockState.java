/* Stand-in for Minecraft's BlockState: a block with one value for each of its properties. */
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * True only for Blocks.AIR; Minecraft also counts cave air and void air.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property.getName() + " in " + this);
        return property.getPossibleValues().get(property.getPossibleValues().indexOf(value));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set " + property.getName() + " to " + value + " in " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.with(changed);
    }

    /** The next possible value, wrapping round. */
    public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
        List<T> all = property.getPossibleValues();
        return setValue(property, all.get((all.indexOf(getValue(property)) + 1) % all.size()));
    }

    /** Sets a value given by name, leaving the state as it is for an unknown name. */
    public <T extends Comparable<T>> BlockState trySet(Property<T> property, String name) {
        return property.getValue(name).map(v -> setValue(property, v)).orElse(this);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.tick(this, level, pos, random);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.randomTick(this, level, pos, random);
    }

    public boolean isRandomlyTicking() {
        return block.isRandomlyTicking(this);
    }

    public VoxelShape getShape(Level level, BlockPos pos) {
        return block.getShape(this, level, pos);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]")));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
