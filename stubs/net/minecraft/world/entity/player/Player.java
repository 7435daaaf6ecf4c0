/* Stand-in for Minecraft's Player: inventory, hands, sneaking, spectator mode and open menu. */
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Player extends Entity {
    private final String name;
    private final Inventory inventory;
    private boolean spectator;
    public @Nullable AbstractContainerMenu containerMenu;

    protected Player(Level level, String name, Inventory inventory) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.inventory = inventory;
    }

    /**
     * Returns a String here; Minecraft's Player returns a Component.
     */
    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    /**
     * Always false; Minecraft returns true for players in creative mode.
     */
    public boolean hasInfiniteMaterials() {
        return false;
    }

    @Override
    protected double getEyeHeight() {
        // A fixed 1.62, even while sneaking; Minecraft lowers a crouching player's eyes.
        return 1.62;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getInventory().getItem(getInventory().selected) : getInventory().getOffhand();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) getInventory().setItem(getInventory().selected, stack);
        else getInventory().setOffhand(stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** Only the server opens menus. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
