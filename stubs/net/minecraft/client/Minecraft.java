/*
 * Stand-in for the Minecraft client: one player connected to a ServerLevel in the same process, a
 * screen, and a sound manager that records what plays and stops. Right clicks run on the client's
 * level first and then on the server's, as the game sends them on.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    private @Nullable ServerPlayer serverPlayer;
    /** What the client did, in order, as lines of text. */
    public final List<String> events = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public @Nullable ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Joins as the given server player, leaving any world joined before. */
    public void connect(ServerPlayer player) {
        disconnect();
        serverPlayer = player;
        level = new ClientLevel(player.level());
        this.player = new LocalPlayer(level, player);
    }

    public void disconnect() {
        if (serverPlayer == null) return;
        gui.setScreen(null);
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(null, this);
        }
        serverPlayer = null;
        player = null;
        level = null;
    }

    public void tick() {
        if (gui.screen != null) gui.screen.tick();
    }

    /** Right click on a block; a side that does nothing with the block uses the held item instead. */
    public void useOn(BlockHitResult hit, InteractionHand hand) {
        // As in the game, the client's own result decides whether the item is used as well.
        boolean passed = ServerPlayerGameMode.useItemOn(player, level, hand, hit) == InteractionResult.PASS;
        if (passed) ServerPlayerGameMode.useItem(player, level, hand);
        ServerPlayerGameMode.useItemOn(serverPlayer, serverPlayer.level(), hand, hit);
        if (passed) ServerPlayerGameMode.useItem(serverPlayer, serverPlayer.level(), hand);
    }

    /** Right click in the air. */
    public void use(InteractionHand hand) {
        ServerPlayerGameMode.useItem(player, level, hand);
        ServerPlayerGameMode.useItem(serverPlayer, serverPlayer.level(), hand);
    }

    public final class Gui {
        public @Nullable Screen screen;

        public void setScreen(@Nullable Screen next) {
            if (next == screen) return;
            screen = next;
            if (next != null) next.init(Minecraft.this, 424, 240);
            events.add(next == null ? "screen closed" : "screen opened: " + next.getClass().getSimpleName() + " " + next.getTitle().getString());
        }
    }

    public final class SoundManager {
        private final List<SoundInstance> active = new ArrayList<>();

        public void play(SoundInstance sound) {
            active.add(sound);
            events.add("sound started: " + sound);
        }

        public void stop(SoundInstance sound) {
            if (active.remove(sound)) events.add("sound stopped: " + sound);
        }

        public boolean isActive(SoundInstance sound) {
            return active.contains(sound);
        }

        public List<SoundInstance> active() {
            return List.copyOf(active);
        }
    }

    public final class MusicManager {
        public void stopPlaying() {
            events.add("background music stopped");
        }
    }
}
