/* Stand-in for Minecraft's map colours, only those Cosy Music names. */
package net.minecraft.world.level.material;

public enum MapColor {
    WOOD, WOOL, PODZOL, SAND, COLOR_BROWN, TERRACOTTA_WHITE, COLOR_YELLOW
}
