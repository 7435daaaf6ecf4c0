/* Stand-in for Fabric's creative tab builder entry point. */
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    private FabricCreativeModeTab() {
    }

    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }
}
