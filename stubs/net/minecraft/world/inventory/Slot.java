/* Stand-in for Minecraft's Slot: one container slot with its placement rules. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final int x;
    public final int y;
    public int index;

    /**
     * Drops the container; Minecraft's Slot keeps it to read and set items.
     */
    public Slot(Container container, int slot, int x, int y, Section section) {
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return 64;
    }

    public enum Section {
        CONTAINER, INVENTORY
    }
}
