/* Stand-in for Minecraft's ClientLevel: the client's read-only view of its server's level. */
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server);
    }

    /** Only the server changes blocks; the client sees them through the shared view. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return false;
    }
}
