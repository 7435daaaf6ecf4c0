/*
 * Stand-in for Minecraft's HolderLookup: a Provider holds a world's data-driven entries, each one
 * loaded by the first lookup that asks for it.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    final class Provider {
        private final Map<ResourceKey<?>, Optional<?>> entries = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> Optional<Holder<T>> get(ResourceKey<T> key, Function<ResourceKey<T>, Optional<Holder<T>>> load) {
            return (Optional<Holder<T>>) entries.computeIfAbsent(key, k -> load.apply(key));
        }
    }
}
