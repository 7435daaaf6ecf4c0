/* Stand-in for the client registries Cosy Music registers into: entity renderers and menu screens. */
package net.minecraft.client.core.registries;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

public final class BuiltInClientRegistries {
    public static final Registry<EntityRendererProvider<?>> ENTITY_RENDERER = new Registry<>(Registries.key("entity_renderer"));
    public static final Registry<MenuScreens.ScreenConstructor<?, ?>> MENU_SCREEN = new Registry<>(Registries.key("menu_screen"));

    private BuiltInClientRegistries() {
    }
}
