/* Stand-in for Minecraft's MenuScreens: opens the screen registered for a menu's type. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private MenuScreens() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType<?> type, Minecraft client, int id, Component title) {
        ScreenConstructor constructor = BuiltInClientRegistries.MENU_SCREEN.getValue(BuiltInRegistries.MENU.getKey(type));
        // A menu type with no registered screen throws here; Minecraft's MenuScreens logs a
        // warning and opens no screen.
        if (constructor == null) throw new IllegalStateException("No screen for menu type " + BuiltInRegistries.MENU.getKey(type));
        Inventory inventory = client.player.getInventory();
        client.gui.setScreen(constructor.create(type.create(id, inventory), inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
