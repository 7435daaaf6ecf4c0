/*
 * Stand-in for Minecraft's registries: stores what is registered by id, looks it up both ways and
 * refuses a second entry under the same id.
 */
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * No freeze is checked, so entries can be added at any time; Minecraft's built-in registries
     * refuse registration once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate " + registry.key.location() + " entry: " + id);
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }
}
