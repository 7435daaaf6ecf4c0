/*
 * Two server-to-client messages for record playback, keyed by block position. Play carries the
 * sound's identifier and a hearing range, and Stop names the same position so the client can end
 * the sound that Play started there. Each record has its own type id and stream codec.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server → client: start or stop a record's sound at a block position.
 */
public final class RecordPayloads {
    private RecordPayloads() {}

    /** Start playing the given sound at the position, within the given range. */
    public record Play(BlockPos pos, Identifier sound, float range) implements CustomPacketPayload {
        public static final Type<Play> TYPE = new Type<>(CosyMusic.id("record_play"));
        /**
         * Encodes position, sound identifier and range in that order, and the client must decode
         * them in the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Play> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, Play::pos,
                Identifier.STREAM_CODEC, Play::sound,
                ByteBufCodecs.FLOAT, Play::range,
                Play::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Stop the sound playing at the position. */
    public record Stop(BlockPos pos) implements CustomPacketPayload {
        public static final Type<Stop> TYPE = new Type<>(CosyMusic.id("record_stop"));
        /**
         * Only the position is sent, so a Stop can address just one sound per position.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Stop> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, Stop::pos,
                Stop::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
