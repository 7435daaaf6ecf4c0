/* Stand-in for Minecraft's Vec3: an immutable 3D vector. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * No equals override, so vectors compare by identity, unlike Minecraft's Vec3.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(BlockPos pos) {
        return atLowerCornerWithOffset(pos, 0.5, 0.5, 0.5);
    }

    public static Vec3 atLowerCornerWithOffset(BlockPos pos, double dx, double dy, double dz) {
        return new Vec3(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
    }

    public Vec3 add(Vec3 v) {
        return new Vec3(x + v.x, y + v.y, z + v.z);
    }

    public Vec3 subtract(double dx, double dy, double dz) {
        return new Vec3(x - dx, y - dy, z - dz);
    }

    public Vec3 scale(double f) {
        return new Vec3(x * f, y * f, z * f);
    }

    public double distanceToSqr(Vec3 v) {
        double dx = x - v.x, dy = y - v.y, dz = z - v.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        // Rounds to two places; Minecraft prints the full doubles.
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
