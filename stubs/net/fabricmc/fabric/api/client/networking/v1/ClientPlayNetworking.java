/* Stand-in for Fabric's ClientPlayNetworking: client receivers, and sending to the server. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Sends to the server the client is connected to. */
    public static void send(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        if (player == null) throw new IllegalStateException("Cannot send " + payload.type().id() + " while not in game");
        Minecraft.getInstance().events.add("sent " + payload);
        // Unlike Fabric, which sends over the connection, this stub encodes and decodes with the
        // serverbound codec and runs the server handler at once on this thread.
        ServerPlayNetworking.receive(player, PayloadTypeRegistry.serverboundPlay().transfer(payload));
    }

    /** A payload arriving from the server. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(Minecraft client, CustomPacketPayload payload) {
        client.events.add("received " + payload);
        PlayPayloadHandler handler = RECEIVERS.get(payload.type().id());
        if (handler != null) handler.receive(payload, new Context(client));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
