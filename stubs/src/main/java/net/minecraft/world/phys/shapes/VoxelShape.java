// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block's collision or outline shape: one box, or empty. */
public final class VoxelShape {
    private final AABB box;

    private VoxelShape(AABB box) {
        this.box = box;
    }

    public static VoxelShape empty() {
        return new VoxelShape(null);
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public boolean isEmpty() {
        return box == null;
    }

    /** The bounding box; throws on an empty shape, as the game does. */
    public AABB bounds() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }
}
