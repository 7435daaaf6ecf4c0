/* Stand-in for Minecraft's network buffer: bytes written by one side and read back by the other. */
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    /** Switches from writing to reading what was written. */
    public RegistryFriendlyByteBuf flip() {
        in = out.toByteArray();
        return this;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /**
     * No limit on length here; Minecraft's reader rejects a var-int longer than five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in[read++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) out.write(bits >>> shift);
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) bits = bits << 8 | in[read++] & 0xFF;
        return Float.intBitsToFloat(bits);
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
    }

    /**
     * No maximum is checked, unlike Minecraft's reader, which rejects strings longer than 32767
     * characters.
     */
    public String readUtf() {
        int length = readVarInt();
        read += length;
        return new String(in, read - length, length, StandardCharsets.UTF_8);
    }
}
