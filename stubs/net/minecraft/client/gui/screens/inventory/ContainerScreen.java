/* Stand-in for Minecraft's chest-style ContainerScreen. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends Screen {
    /**
     * Ignores the menu and inventory, which Minecraft's screen keeps.
     */
    public ContainerScreen(ChestMenu menu, Inventory inventory, Component title) {
        super(title);
    }
}
