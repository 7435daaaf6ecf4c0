/* Stand-in for Minecraft's ServerPlayer: a player in a ServerLevel, who can open menus. */
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name, new Inventory());
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Opens the menu here and, for the connected client's player, its screen there. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        level().events.add(new ServerLevel.MenuOpened(this, containerMenu));
        Minecraft client = Minecraft.getInstance();
        if (client.serverPlayer() == this) {
            MenuScreens.create(containerMenu.getType(), client, containerCounter, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }
}
