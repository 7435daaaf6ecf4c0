/* Stand-in for Minecraft's EntityRendererProvider; there is no renderer behind it. */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    NoopRenderer<T> create(Context context);

    final class Context {
    }
}
