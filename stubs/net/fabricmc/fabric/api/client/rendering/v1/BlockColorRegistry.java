/* Stand-in for Fabric's BlockColorRegistry: tint sources per block. */
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;

public final class BlockColorRegistry {
    private static final Map<Block, List<BlockTintSource>> SOURCES = new HashMap<>();

    private BlockColorRegistry() {
    }

    public static void register(List<BlockTintSource> sources, Block... blocks) {
        for (Block block : blocks) SOURCES.put(block, List.copyOf(sources));
    }

    public static List<BlockTintSource> get(Block block) {
        return SOURCES.getOrDefault(block, List.of());
    }
}
