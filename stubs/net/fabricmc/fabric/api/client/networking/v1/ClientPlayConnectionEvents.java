/* Stand-in for Fabric's client connection events: only DISCONNECT. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    private ClientPlayConnectionEvents() {
    }

    public interface Disconnect {
        /** The stand-in has no packet listener, so handler is always null. */
        void onPlayDisconnect(Object handler, Minecraft client);
    }
}
