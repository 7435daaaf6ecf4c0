/* Stand-in for Minecraft's CreativeModeTab: a generator of its entries. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.generator = b.generator;
    }

    /** Runs the generator, as the game does when the tab is opened. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack);
    }

    public static final class ItemDisplayParameters {
    }

    public static class Builder {
        private DisplayItemsGenerator generator;

        /**
         * Title and icon are discarded here; Minecraft's tab builder keeps both for display.
         */
        public Builder title(Component title) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
