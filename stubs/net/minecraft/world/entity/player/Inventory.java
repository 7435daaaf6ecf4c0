/* Stand-in for Minecraft's player Inventory: 36 slots, a selected hotbar slot and the off hand. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getOffhand() {
        return offhand;
    }

    public void setOffhand(ItemStack stack) {
        offhand = stack;
    }

    /** Merges into matching stacks, then fills empty slots; true once nothing of the stack is left. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack have = items[i];
            if (have.isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            } else if (ItemStack.isSameItemSameComponents(have, stack) && have.getCount() < have.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), have.getMaxStackSize() - have.getCount());
                have.setCount(have.getCount() + moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
