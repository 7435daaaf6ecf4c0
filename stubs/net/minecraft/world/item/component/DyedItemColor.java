/* Stand-in for Minecraft's dyed item colour component. */
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb) {
}
