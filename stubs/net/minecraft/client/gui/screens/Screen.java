/* Stand-in for Minecraft's Screen: size, title, input hooks and closing. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** GLFW's key code for Escape. */
    public static final int KEY_ESCAPE = 256;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    /**
     * Only Escape is handled here; Minecraft's Screen also asks shouldCloseOnEsc before closing
     * and moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void tick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
