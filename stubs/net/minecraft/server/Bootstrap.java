/* Stand-in for Minecraft's Bootstrap: registers the vanilla content the mod's jobs touch (air, dyes). */
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    /**
     * Registers only air and one dye item per DyeColor; Minecraft's bootstrap fills every built-in
     * registry.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Registry.register(BuiltInRegistries.BLOCK, Identifier.parse("air"), Blocks.AIR);
        for (DyeColor colour : DyeColor.values()) {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.parse(colour.getSerializedName() + "_dye"));
            Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key).component(DataComponents.DYE, colour)));
        }
    }
}
