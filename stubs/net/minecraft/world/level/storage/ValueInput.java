/* Stand-in for Minecraft's ValueInput: reads saved values, with defaults for missing keys. */
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
    private final Map<String, Object> data;

    ValueInput(Map<String, Object> data) {
        this.data = data;
    }

    public int getIntOr(String key, int fallback) {
        // Only an Integer counts here; Minecraft's tag input also converts other numeric values.
        return data.get(key) instanceof Integer v ? v : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return data.get(key) instanceof Long v ? v : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return data.get(key) instanceof Boolean v ? v : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return data.get(key) instanceof Float v ? v : fallback;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(data.get(key)).map(codec::decode);
    }
}
