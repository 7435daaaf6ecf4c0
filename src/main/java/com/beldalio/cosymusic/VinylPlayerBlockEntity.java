/*
 * Server-side state for a record player: the single disc it holds, how many ticks it has been
 * playing, and the audio range fixed at start. Sound is not played here; instead, Play and Stop
 * payloads are sent to nearby players. insert stores the disc, sets HAS_RECORD and calls start,
 * which resets the tick count and sends Play to players in reach. serverTick then advances the
 * count, rescans for newcomers every LISTENER_CHECK_TICKS, and stops once the song reports it has
 * finished. eject and block removal go through stop, which sends Stop and drops the disc as an
 * item on top of the block.
 */
package com.beldalio.cosymusic;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class VinylPlayerBlockEntity extends BlockEntity {
    /**
     * Holds at most one item, because insert stores a count-1 copy. EMPTY means no disc.
     */
    private ItemStack record = ItemStack.EMPTY;
    /**
     * Counts server ticks since start. It is compared against the song length to detect the end.
     */
    private long ticksPlaying;
    private boolean playing;
    /**
     * Fixed when playback starts from the speakers present at that moment. Adding speakers
     * mid-song does not change it.
     */
    private float range = VinylPlayerBlock.BASE_RANGE;

    /**
     * Players who have already been sent Play for the current run. The weak keys let entries
     * disappear once a player object is no longer referenced elsewhere. This set is not saved, so
     * after a reload it starts empty.
     */
    private final Set<ServerPlayer> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public static final int LISTENER_CHECK_TICKS = 20;
    /**
     * New listeners are not added once this many ticks or fewer remain. Example: for a 400-tick
     * song, the scan at tick 280 (120 left) runs, but the one at tick 300 (100 left) does not.
     */
    public static final int NO_LATE_START_TICKS = 100;

    public VinylPlayerBlockEntity(BlockPos pos, BlockState state) {
        super(CosyMusic.VINYL_PLAYER_BE, pos, state);
    }

    public ItemStack record() { return this.record; }
    public boolean isPlaying() { return this.playing; }
    public float range() { return this.range; }
    public long ticksPlaying()  { return ticksPlaying; }
    public boolean isListener(ServerPlayer player) { return this.listeners.contains(player); }

    public Optional<Holder<JukeboxSong>> song() {
        // Without a level (for example before the entity is placed in one) no song is resolved
        // even if a disc is stored.
        if (this.record.isEmpty() || this.level == null) return Optional.empty();
        return JukeboxSong.fromStack(this.level.registryAccess(), this.record);
    }

    public void insert(ItemStack stack) {
        // Only runs server-side, and only when the player is empty, so a second disc is never
        // accepted over the first.
        if (this.level instanceof ServerLevel server && !stack.isEmpty() && this.record.isEmpty()) {
            this.record = stack.copyWithCount(1);
            BlockState state = this.getBlockState().setValue(VinylPlayerBlock.HAS_RECORD, true);
            // UPDATE_ALL updates neighbours and sends the change to clients. Setting HAS_RECORD here
            // also makes the block hand out its ticker.
            server.setBlock(this.worldPosition, state, Block.UPDATE_ALL);
            this.setChanged();
            start(server);
        }
    }

    public void start(ServerLevel server) {
        Optional<Holder<JukeboxSong>> holder = song();
        // A disc without a resolvable song leaves playing false, so serverTick does nothing for
        // it.
        if (holder.isEmpty()) return;

        this.range = VinylPlayerBlock.range(VinylPlayerBlock.countSpeakers(server, this.worldPosition));
        this.playing = true;
        this.ticksPlaying = 0;
        this.setChanged();
        // Clearing first means every player currently in reach receives a fresh Play, even one who
        // heard the previous run.
        this.listeners.clear();
        // catch players who were already nearby before the song started
        sendToNewListeners(server, holder.get());
    }

    // adds anyone in range who isn't already getting it
    private void sendToNewListeners(ServerLevel server, Holder<JukeboxSong> holder) {
        // The search radius is the range plus 16, for example 96 + 16 = 112 blocks with two
        // speakers.
        List<ServerPlayer> nearby = PlayerLookup.around(server,
                Vec3.atCenterOf(this.worldPosition), this.range + 16.0F)
                .stream().toList();
        // drop anyone who wandered off
        this.listeners.retainAll(new HashSet<>(nearby));
        RecordPayloads.Play play = null;
        for (ServerPlayer p : nearby) {
            // add returns false for players already in the set, so each player gets one Play per
            // stay in range. The payload is built lazily and only once, then shared among all new
            // players.
            if (this.listeners.add(p)) {
                if (play == null) {
                    play = new RecordPayloads.Play(this.worldPosition,
                            holder.value().soundEvent().value().location(), this.range);
                }
                ServerPlayNetworking.send(p, play);
            }
        }
    }

    // manual eject, also flips the blockstate off
    public void eject() { eject(true); }

    private void eject(boolean updateBlock) {
        if (!(this.level instanceof ServerLevel server) || this.record.isEmpty()) return;

        // Stop runs while the record is still set, so nearby players hear the song end before the
        // disc is dropped.
        stop(server);
        ItemStack out = this.record;
        this.record = ItemStack.EMPTY;
        // pop the disc onto the top of the block so it doesnt just vanish
        Vec3 spawn = Vec3.atLowerCornerWithOffset(this.worldPosition, 0.5, 1.01, 0.5);
        ItemEntity item = new ItemEntity(server, spawn.x, spawn.y, spawn.z, out);
        item.setDefaultPickUpDelay();
        server.addFreshEntity(item);
        // state update is skipped when the block is being removed
        if (updateBlock && server.getBlockState(this.worldPosition).is(this.getBlockState().getBlock())) {
            server.setBlock(this.worldPosition,
                    server.getBlockState(this.worldPosition).setValue(VinylPlayerBlock.HAS_RECORD, false), Block.UPDATE_ALL);
        }
        this.setChanged();
    }

    // tell nearby players to stop the record
    private void stop(ServerLevel server) {
        // Listeners are cleared even when not playing. Stop is only sent if a song was actually
        // running.
        this.listeners.clear();
        if (!this.playing) return;
        this.playing = false;
        RecordPayloads.Stop stop = new RecordPayloads.Stop(this.worldPosition);
        // A 32-block margin, wider than the 16 used for Play, so players a little beyond the send
        // radius still receive Stop.
        for (ServerPlayer p : PlayerLookup.around(server,
                Vec3.atCenterOf(this.worldPosition), this.range + 32.0F))
            ServerPlayNetworking.send(p, stop);
    }

    public void serverTick(ServerLevel server) {
        if (!this.playing) return;
        this.ticksPlaying++;

        Optional<Holder<JukeboxSong>> holder = song();
        // When the song ends naturally, only local state is reset and no Stop payload is sent. The
        // disc stays in, so HAS_RECORD remains true and the ticker keeps being called, though it
        // returns immediately.
        if (holder.isEmpty() || holder.get().value().hasFinished(this.ticksPlaying)) {
            this.playing = false;
            this.listeners.clear();
            this.setChanged();
            return;
        }

        // re-scan nearby players unless the song is nearly over
        if (this.ticksPlaying % LISTENER_CHECK_TICKS == 0 && holder.get().value().lengthInTicks() - this.ticksPlaying > NO_LATE_START_TICKS) {
            sendToNewListeners(server, holder.get());
        }

        // note particle with a random colour
        if (this.ticksPlaying % LISTENER_CHECK_TICKS == 0) {
            // With a count of 0, the first offset acts as the note colour value. nextInt(25)/24.0
            // yields 25 evenly spaced values from 0.0 to 1.0, and the particle appears 1.1 blocks
            // above the block's base.
            server.sendParticles(ParticleTypes.NOTE,
                    this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 1.1,
                    this.worldPosition.getZ() + 0.5, 0,
                    server.getRandom().nextInt(25) / 24.0D, 0, 0, 1);
        }
    }

    // if broken, drop the disc
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Passing false skips the block state update, because the block is already being removed.
        // The disc still drops as an item.
        eject(false);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Each key falls back to a default when absent. A missing Record (the save omits it when
        // empty) loads as EMPTY.
        this.record = input.read("Record", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        this.ticksPlaying = input.getLongOr("TicksPlaying", 0L);
        this.playing = input.getBooleanOr("Playing", false);
        this.range = input.getFloatOr("Range", VinylPlayerBlock.BASE_RANGE);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (!this.record.isEmpty()) output.store("Record", ItemStack.CODEC, this.record);
        output.putLong("TicksPlaying", this.ticksPlaying);
        output.putBoolean("Playing", this.playing);
        output.putFloat("Range", this.range);
    }
}
