/* Stand-in for Minecraft's Identifier (namespace:path), written for Cosy Music's callers. */
package net.minecraft.resources;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record Identifier(String namespace, String path) {
    public static final StreamCodec<RegistryFriendlyByteBuf, Identifier> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeUtf(id.toString()), buf -> parse(buf.readUtf()));

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** "ns:path", or "minecraft:path" when no namespace is given. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
