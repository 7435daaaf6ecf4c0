/* Stand-in for Minecraft's BlockTintSource: a block's tint colour from its state. */
package net.minecraft.client.color.block;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public interface BlockTintSource {
    int color(BlockState state);

    Set<Property<?>> relevantProperties();
}
