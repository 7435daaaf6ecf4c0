/*
 * Stand-in for Fabric's PayloadTypeRegistry: the codec of each payload type, per direction. A
 * payload crosses only when its type is registered for that direction, and is encoded and decoded
 * with that codec on the way.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();

    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                         StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is already registered");
        }
    }

    /** The payload as the other side decodes it. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T transfer(T payload) {
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) codecs.get(payload.type().id());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered for this direction");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        return codec.decode(buf.flip());
    }
}
