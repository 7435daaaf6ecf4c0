/* Stand-in for Minecraft's AABB: an axis-aligned box. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Corners are kept as given; Minecraft's constructor sorts them into min and max.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
