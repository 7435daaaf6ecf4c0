/* Stand-in for Fabric's ServerPlayNetworking: server receivers, and sending to a player's client. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Records the send, and hands the payload to the client when that player is the one connected. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Unlike Fabric, which queues the payload on the player's connection, this stub runs the
        // client handler at once on this thread, after a clientbound encode and decode.
        CustomPacketPayload received = PayloadTypeRegistry.clientboundPlay().transfer(payload);
        player.level().events.add(new ServerLevel.Sent(player, received));
        Minecraft client = Minecraft.getInstance();
        if (client.serverPlayer() == player) ClientPlayNetworking.receive(client, received);
    }

    /** A payload arriving from the player's client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.type().id());
        if (handler != null) handler.receive(payload, new Context(player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
