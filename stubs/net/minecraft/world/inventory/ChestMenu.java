/* Stand-in for Minecraft's ChestMenu: rows of nine container slots, then the player's 36. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        super(type, id);
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18, Slot.Section.CONTAINER));
        }
        Container player = new Container() {
            @Override
            public int getContainerSize() {
                return 36;
            }

            @Override
            public net.minecraft.world.item.ItemStack getItem(int slot) {
                return inventory.getItem(slot);
            }

            @Override
            public void setItem(int slot, net.minecraft.world.item.ItemStack stack) {
                inventory.setItem(slot, stack);
            }
        };
        // Adds player slots 0 to 35 in order, hotbar on top; Minecraft adds slots 9 to 35, then
        // the hotbar below.
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(player, i, 8 + i % 9 * 18, 32 + rows * 18 + i / 9 * 18, Slot.Section.INVENTORY));
        }
    }

    private void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
    }
}
