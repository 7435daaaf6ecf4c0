/* Stand-in for Minecraft's KeyEvent: a GLFW key code, and whether the key is held down repeating. */
package net.minecraft.client.input;

public record KeyEvent(int key, boolean repeat) {
}
