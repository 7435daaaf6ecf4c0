/* Stand-in for Minecraft's LocalPlayer: the client's view of its server player, sharing its inventory. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Reads position, rotation, sneaking and spectator state straight from the server player;
 * Minecraft's client player keeps its own synced copies.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getName(), server.getInventory());
        this.server = server;
    }

    @Override
    public double getX() {
        return server.getX();
    }

    @Override
    public double getY() {
        return server.getY();
    }

    @Override
    public double getZ() {
        return server.getZ();
    }

    @Override
    public float getYRot() {
        return server.getYRot();
    }

    @Override
    public float getXRot() {
        return server.getXRot();
    }

    @Override
    public boolean isShiftKeyDown() {
        return server.isShiftKeyDown();
    }

    @Override
    public boolean isSpectator() {
        return server.isSpectator();
    }
}
