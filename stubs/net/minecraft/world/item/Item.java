/* Stand-in for Minecraft's Item: default data components, stack size, use in the air. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        this.components = properties.components;
        this.maxStackSize = properties.maxStackSize;
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + properties.id.location().namespace() + "." + properties.id.location().path();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private int maxStackSize = 64;
        private ResourceKey<Item> id;
        private boolean blockPrefix;

        public Properties stacksTo(int max) {
            // Stored as a plain field; Minecraft's Properties sets a max stack size component
            // instead.
            maxStackSize = max;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            // Ignored; Minecraft stores rarity as a component that colours the name.
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            // Stores the bare key as the component value; Minecraft wraps it in a JukeboxPlayable
            // record.
            return component(DataComponents.JUKEBOX_PLAYABLE, song);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockPrefix = true;
            return this;
        }
    }
}
