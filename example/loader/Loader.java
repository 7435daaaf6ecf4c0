/*
 * Example that does the Fabric loader's part for Cosy Music on the stand-in host in stubs/: it
 * reads fabric.mod.json, creates the entrypoint classes named there and calls onInitialize and
 * onInitializeClient, then plays one player in a stand-in world from commands on standard input,
 * printing after each command what the world and the client recorded.
 */
package loader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Static-only driver. start loads the mod once. main builds one level, player and client, hands
 * each input line to run, and prints the events that line produced.
 */
public final class Loader {
    /**
     * Set before anything else in start. Once start has begun, even if booting or an entrypoint
     * throws, later calls return at once without trying again.
     */
    private static boolean started;

    private Loader() {
    }

    /** Boots the host, then runs every main entrypoint and every client entrypoint; only once. */
    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        Bootstrap.bootStrap();
        JsonObject entrypoints;
        // The descriptor is read from the classpath root, and the try block closes the stream once
        // parsing is done. A missing resource fails here rather than as a parse error.
        try (InputStream in = Loader.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not found");
            // The top level must be an object whose entrypoints object holds both a main and a
            // client array of class names, since the loops below read both.
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Every main entrypoint runs, in array order, before any client one. Each class must
        // implement the interface it is cast to, or the call throws and the remaining entrypoints
        // are not run.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
    }

    /**
     * Builds the instance by reflection through the declared no-argument constructor. A class that
     * is absent, or has no such constructor, makes this throw a checked reflection exception.
     */
    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Prints the mod's registered block and item ids, puts one player in a fresh level, and
     * connects the client as that player. It then runs commands from standard input until the
     * input ends.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("blocks: " + ids(BuiltInRegistries.BLOCK.keySet()));
        System.out.println("items: " + ids(BuiltInRegistries.ITEM.keySet()));
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.setPos(0.5, 0, 3.5);
        level.addFreshEntity(player);
        Minecraft client = Minecraft.getInstance();
        client.connect(player);
        level.events.clear();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            // Lines are stripped first, so blank lines and lines whose first visible character is
            // # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Each command prints only what was appended after these sizes. The slices are printed
            // even when the command throws, so events from before a failure still appear.
            int serverMark = level.events.size();
            int clientMark = client.events.size();
            try {
                run(line.split("\\s+"), level, player, client);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            level.events.subList(serverMark, level.events.size()).forEach(e -> System.out.println("  server: " + e));
            client.events.subList(clientMark, client.events.size()).forEach(e -> System.out.println("  client: " + e));
        }
    }

    /**
     * Keeps only ids in the cosymusic namespace, in the set's own iteration order.
     */
    private static List<Identifier> ids(java.util.Set<Identifier> all) {
        return all.stream().filter(id -> id.namespace().equals("cosymusic")).toList();
    }

    /**
     * The stripped line was not empty, so c[0] always exists. Most later arguments are read by
     * index, and a missing one throws into main's handler.
     */
    private static void run(String[] c, ServerLevel level, ServerPlayer player, Minecraft client) {
        switch (c[0]) {
            case "place" -> {
                // The player looks at the block's front, so the block faces the given way.
                if (!(item(c[1]) instanceof BlockItem block)) throw new IllegalArgumentException(c[1] + " is not a block");
                BlockPos pos = pos(c, 2);
                // MusicBlock faces opposite the player's horizontal direction, so the yaw used is
                // that of the opposite side. For south the yaw becomes the north yaw, and the
                // block ends up facing south. An unknown name throws from Direction.valueOf.
                player.setYRot(Direction.valueOf((c.length > 5 ? c[5] : "north").toUpperCase()).getOpposite().toYRot());
                // The hit is on the top face of the block below, which makes the placement
                // position pos itself.
                block.place(new BlockPlaceContext(level, player, new ItemStack(block),
                        new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos.relative(Direction.DOWN), false)));
            }
            case "give" -> player.getInventory().add(new ItemStack(item(c[1]), c.length > 2 ? Integer.parseInt(c[2]) : 1));
            // The hand is read from index 3, so choosing the off hand needs a count too, as in
            // hold minecraft:stick 1 off. The word empty clears the hand.
            case "hold" -> player.setItemInHand(hand(c, 3), c[1].equals("empty") ? ItemStack.EMPTY
                    : new ItemStack(item(c[1]), c.length > 2 ? Integer.parseInt(c[2]) : 1));
            // Any word but on turns the flag off, here and for spectator.
            case "sneak" -> player.setShiftKeyDown(c[1].equals("on"));
            case "spectator" -> player.setSpectator(c[1].equals("on"));
            case "move" -> player.setPos(Double.parseDouble(c[1]), Double.parseDouble(c[2]), Double.parseDouble(c[3]));
            case "look" -> {
                player.setYRot(Float.parseFloat(c[1]));
                player.setXRot(Float.parseFloat(c[2]));
            }
            case "use" -> {
                BlockPos pos = pos(c, 1);
                // Offsets inside the block are used only when all three follow the position, seven
                // words in all; otherwise the hit is the block's centre. The face is always UP and
                // the hand always main.
                Vec3 at = c.length > 6 ? Vec3.atLowerCornerWithOffset(pos, Double.parseDouble(c[4]),
                        Double.parseDouble(c[5]), Double.parseDouble(c[6])) : Vec3.atCenterOf(pos);
                client.useOn(new BlockHitResult(at, Direction.UP, pos, false), InteractionHand.MAIN_HAND);
            }
            case "use-item" -> client.use(hand(c, 1));
            // A one-character key is sent as its upper-case character code, so z sends 90, and
            // escape sends 256. Anything longer is parsed as a number, so a one-digit code such as
            // 5 is sent as the character '5', which is 53.
            case "key" -> screen(client).keyPressed(new KeyEvent(c[1].length() == 1
                    ? Character.toUpperCase(c[1].charAt(0)) : c[1].equals("escape") ? 256 : Integer.parseInt(c[1]), false));
            case "click" -> screen(client).mouseClicked(
                    new MouseButtonEvent(Double.parseDouble(c[1]), Double.parseDouble(c[2]), 0), false);
            case "tick" -> {
                // Defaults to one round, and zero or a negative count runs none. Each round ticks
                // the level before the client.
                for (int i = c.length > 1 ? Integer.parseInt(c[1]) : 1; i > 0; i--) {
                    level.tick();
                    client.tick();
                }
            }
            case "break" -> level.destroyBlock(pos(c, 1));
            case "state" -> {
                BlockState state = level.getBlockState(pos(c, 1));
                // Appends one tint per colour provider registered for the block, as eight hex
                // digits. A block with none prints the state alone.
                System.out.println("  " + state + BlockColorRegistry.get(state.getBlock()).stream()
                        .map(t -> String.format(" tint #%08X", t.color(state))).reduce("", String::concat));
            }
            case "hands" -> System.out.println("  main: " + player.getMainHandItem() + ", off: " + player.getOffhandItem());
            case "disconnect" -> client.disconnect();
            default -> throw new IllegalArgumentException("unknown command " + c[0]);
        }
    }

    /**
     * An unknown id fails with a message instead of passing a null item on to the command.
     */
    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    /**
     * Needs three integer words starting at index from. Fewer words give the expected x y z error,
     * and non-numbers give a number-format error.
     */
    private static BlockPos pos(String[] c, int from) {
        if (c.length < from + 3) throw new IllegalArgumentException("expected x y z");
        return new BlockPos(Integer.parseInt(c[from]), Integer.parseInt(c[from + 1]), Integer.parseInt(c[from + 2]));
    }

    /**
     * Main hand unless the word at that index is exactly off; a missing word also means main.
     */
    private static InteractionHand hand(String[] c, int at) {
        return c.length > at && c[at].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    /**
     * Key and click commands need an open screen. Without one this throws, and main prints it as
     * an error.
     */
    private static net.minecraft.client.gui.screens.Screen screen(Minecraft client) {
        if (client.gui.screen == null) throw new IllegalStateException("no screen is open");
        return client.gui.screen;
    }
}
