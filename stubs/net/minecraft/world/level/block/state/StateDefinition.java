/*
 * Stand-in for Minecraft's StateDefinition: the properties a block declares and one shared
 * BlockState object per combination of values, so equal states are the same object.
 */
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
    }

    /** The state with each property at its first possible value. */
    public BlockState any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
        return with(values);
    }

    BlockState with(Map<Property<?>, Comparable<?>> values) {
        // States are made lazily on first request, where Minecraft builds every combination up
        // front.
        return states.computeIfAbsent(new LinkedHashMap<>(values), v -> new BlockState(owner, v, this));
    }

    public static final class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) {
                // Duplicates are found by identity, not by name as in Minecraft, which also
                // rejects bad names.
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p.getName());
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(owner, properties);
        }
    }
}
