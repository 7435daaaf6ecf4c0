/*
 * Request a client sends when its player plays a note, encoded as two variable-length ints
 * followed by a block position.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: "I played this note".  Just a 0–24 note, which source it came
 * from, and the block position for block sources.  The server checks the source
 * against its own state (held item, or an instrument block within reach).
 */
public record NotePayload(int note, int source, BlockPos pos) implements CustomPacketPayload {
    /**
     * Source codes; Notes.handle rejects any other value and reads pos only for BLOCK.
     */
    public static final int MAIN_HAND = 0;
    public static final int OFF_HAND = 1;
    public static final int BLOCK = 2;

    public static final Type<NotePayload> TYPE = new Type<>(CosyMusic.id("play_note"));

    /**
     * The field order here is the wire order, so both sides must decode with this same codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NotePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NotePayload::note,
            ByteBufCodecs.VAR_INT, NotePayload::source,
            BlockPos.STREAM_CODEC, NotePayload::pos,
            NotePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
