/* Stand-in for Minecraft's sixteen dye colours, in id order. */
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
    LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int getId() {
        return ordinal();
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase();
    }
}
