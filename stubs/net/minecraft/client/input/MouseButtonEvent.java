/* Stand-in for Minecraft's MouseButtonEvent: a position in screen pixels and a button. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
    public boolean isLeftMouse() {
        return button == 0;
    }
}
