/*
 * Stand-in for Minecraft's ServerLevel: runs scheduled ticks, random ticks, block-entity tickers and
 * entity ticks as time advances, and records what it plays, sends and changes in events.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    /** Chance out of 4096 that a randomly ticking block gets a random tick in one game tick. */
    public static final int RANDOM_TICK_SPEED = 3;

    /** What happened, in order: Sound, Particle, StateChange, Spawned, Sent and MenuOpened records. */
    public final List<Object> events = new ArrayList<>();
    private final List<Scheduled> scheduled = new ArrayList<>();

    public ServerLevel() {
        super(false, new HashMap<>(), new HashMap<>(), new ArrayList<>());
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Records the sound whatever the except player and source; Minecraft's level sends it only
        // to nearby players other than except.
        events.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public int sendParticles(ParticleTypes.Type type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        events.add(new Particle(type, x, y, z, count, dx));
        // Returns the requested count; Minecraft's sendParticles returns how many players the
        // particles were sent to.
        return count;
    }

    /** One pending tick per position and block; a second request before it runs is ignored. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (scheduled.stream().noneMatch(s -> s.pos.equals(pos) && s.block == block)) {
            scheduled.add(new Scheduled(pos, block, gameTime + delay));
        }
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        events.add(new StateChange(pos, state));
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        events.add(new Spawned(entity));
        return super.addFreshEntity(entity);
    }

    /** Advances the game by one tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        List<Scheduled> due = scheduled.stream().filter(s -> s.time <= gameTime).toList();
        scheduled.removeAll(due);
        for (Scheduled s : due) {
            BlockState state = getBlockState(s.pos);
            if (state.is(s.block)) state.tick(this, s.pos, random);
        }
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(states.entrySet())) {
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < RANDOM_TICK_SPEED) {
                e.getValue().randomTick(this, e.getKey(), random);
            }
        }
        // Block entities tick before entities here; Minecraft's server level ticks entities first
        // and block entities after them.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (blockEntities.get(be.getBlockPos()) == be && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    private record Scheduled(BlockPos pos, Block block, long time) {
    }

    public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public record Particle(ParticleTypes.Type type, double x, double y, double z, int count, double colour) {
    }

    public record StateChange(BlockPos pos, BlockState state) {
    }

    public record Spawned(Entity entity) {
    }

    public record Sent(ServerPlayer player, CustomPacketPayload payload) {
    }

    public record MenuOpened(ServerPlayer player, AbstractContainerMenu menu) {
    }
}
