/* Stand-in for Minecraft's vanilla blocks: only air, which fills every empty position. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Blocks {
    public static final Block AIR = new Block(Block.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("air"))));

    private Blocks() {
    }
}
