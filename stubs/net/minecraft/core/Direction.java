/* Stand-in for Minecraft's Direction: the six block faces and their yaw. */
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() {
        return x;
    }

    public int getStepY() {
        return y;
    }

    public int getStepZ() {
        return z;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Yaw in degrees: south 0, west 90, north 180, east 270. */
    public float toYRot() {
        return switch (this) {
            case WEST -> 90f;
            case NORTH -> 180f;
            case EAST -> 270f;
            // Up and down give 0 here; Minecraft's Direction takes yaw from a horizontal index
            // that is -1 for both, which gives 270.
            default -> 0f;
        };
    }

    /** The horizontal direction an entity with this yaw looks towards. */
    public static Direction fromYRot(double yRot) {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[quarter];
    }

    public Axis getAxis() {
        return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase();
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }
    }
}
