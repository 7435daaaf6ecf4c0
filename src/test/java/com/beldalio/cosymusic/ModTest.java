/*
 * Starts the mod the way the example loader does, once, and gives each test a fresh world with
 * one connected player, plus short ways to place, hold, use and tick.
 */
package com.beldalio.cosymusic;

import java.util.List;

import loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

abstract class ModTest {
    static final BlockPos POS = BlockPos.ZERO;
    final Minecraft client = Minecraft.getInstance();
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // @BeforeAll runs this once per test class, before any world() call, so registration is
        // done before tests create blocks or items.
        Loader.start();
    }

    @BeforeEach
    void world() {
        // A new level per test clears blocks, players and recorded events; the Minecraft client is
        // one shared instance, so it is reconnected below instead.
        level = new ServerLevel();
        // The player stands three blocks south of POS's centre, close enough for the clicks and
        // record range used in tests.
        player = join(0.5, 0, 3.5);
        // connect first disconnects the old world, so the client's level and local player follow
        // the new one.
        client.connect(player);
        // Clears sounds left from an earlier test; looping over the copy from active() lets stop
        // remove from the live list.
        client.getSoundManager().active().forEach(client.getSoundManager()::stop);
    }

    ServerPlayer join(double x, double y, double z) {
        // The name comes from the player count, so the first player is P0 and the next P1.
        ServerPlayer p = new ServerPlayer(level, "P" + level.players().size());
        p.setPos(x, y, z);
        level.addFreshEntity(p);
        return p;
    }

    /** Places as the player would, looking at the block's front so it faces {@code facing}. */
    BlockState place(ItemLike block, BlockPos pos, Direction facing) {
        // The player turns to look opposite to facing, e.g. facing SOUTH turns them north, so the
        // front of the placed block points back at them.
        player.setYRot(facing.getOpposite().toYRot());
        ((BlockItem) block.asItem()).place(new BlockPlaceContext(level, player, new ItemStack(block),
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos.relative(Direction.DOWN), false)));
        // Returns the state actually stored, as placement set it.
        return level.getBlockState(pos);
    }

    ItemStack hold(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // Returns the stack in the hand itself, so tests can watch its count after a click.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    static ItemLike vanilla(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    void use(BlockPos pos, double hx, double hz) {
        // Clicks the top face at (x + hx, y + 0.5, z + hz); 0.5, 0.5 is the centre.
        client.useOn(new BlockHitResult(Vec3.atLowerCornerWithOffset(pos, hx, 0.5, hz), Direction.UP, pos, false),
                InteractionHand.MAIN_HAND);
    }

    void use(BlockPos pos) {
        use(pos, 0.5, 0.5);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            // The server ticks before the client in each round, so the client sees anything sent
            // in the same round.
            level.tick();
            client.tick();
        }
    }

    <T> List<T> events(Class<T> type) {
        // Events of the given type only, in the order they were recorded.
        return level.events.stream().filter(type::isInstance).map(type::cast).toList();
    }

    List<ServerLevel.Sound> sounds() {
        return events(ServerLevel.Sound.class);
    }
}
