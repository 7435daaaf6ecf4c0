/* Stand-in for Minecraft's MenuType: builds the client's copy of a menu. */
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;

public final class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * The feature flags are ignored; Minecraft's MenuType keeps them.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlags.FeatureFlagSet flags) {
        this.constructor = constructor;
    }

    public T create(int id, Inventory inventory) {
        return constructor.create(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
