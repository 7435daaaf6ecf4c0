/* Stand-in for Minecraft's BlockPos: an immutable block position. */
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Sends three var-ints; Minecraft's BlockPos codec writes one packed long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, BlockPos::getX, ByteBufCodecs.VAR_INT, BlockPos::getY,
            ByteBufCodecs.VAR_INT, BlockPos::getZ, BlockPos::new);

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction d) {
        return new BlockPos(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ());
    }

    public BlockPos immutable() {
        return this;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
