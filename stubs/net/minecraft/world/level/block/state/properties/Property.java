/* Stand-in for Minecraft's block-state Property: a name and its possible values. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * No equals override, so properties compare by identity; Minecraft compares them by name and
 * class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String getName(T value) {
        return String.valueOf(value);
    }

    public Optional<T> getValue(String valueName) {
        return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
    }
}
