/* Stand-in for Minecraft's Shapes: union and horizontal turning of shapes. */
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.boxes());
        for (VoxelShape s : others) boxes.addAll(s.boxes());
        // Unlike Minecraft, which merges the shapes into one voxel grid, this stub only joins the
        // box lists, so overlapping or touching boxes stay separate.
        return new VoxelShape(boxes);
    }

    /** The north-facing shape turned about the block's vertical axis to each horizontal facing. */
    public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
        Map<Direction, VoxelShape> out = new EnumMap<>(Direction.class);
        for (Direction d : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            List<AABB> boxes = new ArrayList<>();
            for (AABB b : north.boxes()) {
                boxes.add(switch (d) {
                    case EAST -> new AABB(1 - b.maxZ(), b.minY(), b.minX(), 1 - b.minZ(), b.maxY(), b.maxX());
                    case SOUTH -> new AABB(1 - b.maxX(), b.minY(), 1 - b.maxZ(), 1 - b.minX(), b.maxY(), 1 - b.minZ());
                    case WEST -> new AABB(b.minZ(), b.minY(), 1 - b.maxX(), b.maxZ(), b.maxY(), 1 - b.minX());
                    default -> b;
                });
            }
            out.put(d, new VoxelShape(boxes));
        }
        return out;
    }
}
