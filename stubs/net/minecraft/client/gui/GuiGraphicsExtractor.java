/* Stand-in for Minecraft's GUI drawing target; there is no renderer, so drawing does nothing. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public record GuiGraphicsExtractor(int mouseX, int mouseY) {
    public void fill(int x1, int y1, int x2, int y2, int colour) {
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
    }

    public void centeredText(Font font, String text, int x, int y, int colour) {
    }
}
