/* Stand-in for Minecraft's ValueOutput: named values saved in memory. */
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
    final Map<String, Object> data = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        data.put(key, value);
    }

    public void putLong(String key, long value) {
        data.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        data.put(key, value);
    }

    public void putFloat(String key, float value) {
        data.put(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        data.put(key, codec.encode(value));
    }

    /** Reads back what was written, as a loaded save would. */
    public ValueInput input() {
        return new ValueInput(new LinkedHashMap<>(data));
    }
}
