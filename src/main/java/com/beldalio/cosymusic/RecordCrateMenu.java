/*
 * Single-row chest menu over the crate's container, with its nine crate slots replaced by slots
 * that accept only records and hold one item each.
 */
package com.beldalio.cosymusic;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The record crate's screen: a single row of the chest GUI, but every crate slot
 * holds exactly one record.
 */
public class RecordCrateMenu extends ChestMenu {
    public RecordCrateMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(RecordCrateBlockEntity.SIZE)); // client-side placeholder; real state syncs
    }

    public RecordCrateMenu(int id, Inventory inventory, Container crate) {
        super(CosyMusic.RECORD_CRATE_MENU, id, inventory, crate, 1);
        // Swap in record slots: records only and one per slot, so the menu enforces
        // the same rules the container does.
        for (int i = 0; i < RecordCrateBlockEntity.SIZE; i++) {
            // In a one-row chest menu, slots 0–8 are the crate row and the player inventory
            // follows, so only those nine are swapped.
            Slot old = slots.get(i);
            Slot recordSlot = new Slot(crate, old.getContainerSlot(), old.x, old.y, Slot.Section.CONTAINER) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return RecordCrateBlockEntity.isRecord(stack);
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }
            };
            // Set by hand because slots.set, unlike addSlot, does not assign it; the replacement
            // keeps the old slot's index, container slot and position.
            recordSlot.index = i;
            slots.set(i, recordSlot);
        }
    }
}
