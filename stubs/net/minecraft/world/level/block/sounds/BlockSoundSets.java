/* Stand-in for Minecraft's block sound sets, only those Cosy Music names. */
package net.minecraft.world.level.block.sounds;

public enum BlockSoundSets {
    WOOD, BAMBOO, COPPER, GLASS, CALCITE, WOOL, BAMBOO_WOOD, CHERRY_WOOD
}
