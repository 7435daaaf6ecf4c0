/* Stand-in for Minecraft's BLOCK_STATE component: property values a placed block takes. */
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<String, String> map = new LinkedHashMap<>(properties);
        map.put(property.getName(), property.getName(value));
        return new BlockItemStateProperties(map);
    }

    public BlockState apply(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            String value = properties.get(property.getName());
            if (value != null) state = state.trySet(property, value);
        }
        return state;
    }
}
