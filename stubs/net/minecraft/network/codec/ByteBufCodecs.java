/* Stand-in for Minecraft's ByteBufCodecs, only the codecs Cosy Music uses. */
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);
    public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeFloat, RegistryFriendlyByteBuf::readFloat);

    private ByteBufCodecs() {
    }
}
