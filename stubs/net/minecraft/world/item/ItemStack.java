/* Stand-in for Minecraft's ItemStack: an item, a count and data components over the item's defaults. */
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** Saved data is a map of the item id, the count and the components. */
    public static final Codec<ItemStack> CODEC = Codec.of(
            s -> Map.of("id", BuiltInRegistries.ITEM.getKey(s.item).toString(), "count", s.count,
                    "components", new LinkedHashMap<>(s.components)),
            data -> {
                Map<?, ?> map = (Map<?, ?>) data;
                ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id"))),
                        (Integer) map.get("count"));
                // Components are saved as the live type objects; Minecraft saves them under their
                // registry ids and stores only changes from the item's defaults.
                for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("components")).entrySet()) {
                    s.components.put((DataComponentType<?>) e.getKey(), e.getValue());
                }
                return s;
            });
    /** Like CODEC, but also saves an empty stack, as an empty map. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            s -> s.isEmpty() ? Map.of() : CODEC.encode(s),
            data -> ((Map<?, ?>) data).isEmpty() ? EMPTY : CODEC.decode(data));

    private final @Nullable Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) components.putAll(this.item.components);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public @Nullable Item getItem() {
        // Gives null for an empty stack, where Minecraft's ItemStack gives the air item.
        return isEmpty() ? null : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int n) {
        count -= n;
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.getDefaultMaxStackSize();
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    /** Uses up n items unless the player has infinite materials. */
    public void consume(int n, @Nullable Player player) {
        if (player == null || !player.hasInfiniteMaterials()) shrink(n);
    }

    /** Splits off up to n items, consuming them from this stack. */
    public ItemStack consumeAndReturn(int n, @Nullable Player player) {
        ItemStack out = copyWithCount(Math.min(n, getCount()));
        consume(n, player);
        return out;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
