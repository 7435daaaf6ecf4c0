/*
 * Registers every piece of Cosy Music content when the mod initialises: sounds first, then blocks
 * with their block items, plain items, block-entity types, the record-crate menu type, network
 * payloads and finally the creative tab. Each block() call registers a block and then its item
 * through item(), and item() appends every item to TAB, so TAB holds registration order and the
 * tab shows items in that order. The public static fields stay null until onInitialize fills them,
 * except the seat entity type, which is registered when the class loads. Later steps read fields
 * set by earlier ones, so the order of the steps matters.
 */
package com.beldalio.cosymusic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Registry hub for Cosy Music: instruments, the vinyl player, decorative blocks,
 * their items, sounds, block entities, network payloads and the creative tab.
 */
public class CosyMusic implements ModInitializer {

    /**
     * Namespace for every identifier built by id(), and the middle part of Instrument.langKey().
     */
    public static final String MOD_ID = "cosymusic";

    // Wood variants, in creative-inventory order.
    public static final String[] WOODS = {"oak", "spruce", "birch", "dark_oak", "cherry", "bamboo"};
    /**
     * Each material becomes a "<m>_wind_chimes" block and a "block.wind_chimes.<m>" sound; the
     * sound-set switch in onInitialize gives "seashell", or any material it does not name, the
     * calcite sounds.
     */
    public static final String[] CHIMES = {"bamboo", "copper", "glass", "seashell"};
    /**
     * Each song yields a "music_disc.<s>" sound, a jukebox-song key with the same path, and a
     * "<s>_record" item.
     */
    public static final String[] SONGS = {"morning_tea", "rainy_window", "garden_waltz", "starlight_lullaby",
            "meadow_stroll", "fireside_hum"};

    /**
     * Opens the keyboard GUI. A no-op unless the client replaces it, so the shared
     * item and block classes never touch client-only code. {@code source} is 0 for
     * the main hand, 1 for the off hand and 2 for a placed block.
     */
    public interface KeyboardOpener {
        void open(Instrument instrument, int source, @Nullable BlockPos block);
    }

    /**
     * Starts as a no-op; InstrumentBlock and InstrumentItem call it only when the level is
     * client-side.
     */
    public static KeyboardOpener keyboardOpener = (instrument, source, block) -> {};

    // Creative tab contents and named entry references.
    public static final List<Item> TAB = new ArrayList<>();
    /**
     * Keyed by the names in WOODS, CHIMES or SONGS; LinkedHashMap keeps the array order, so
     * iterating a map follows its array.
     */
    public static final Map<String, Block> PIANOS = new LinkedHashMap<>();
    public static final Map<String, Block> BENCHES = new LinkedHashMap<>();
    public static final Map<String, Block> WIND_CHIMES = new LinkedHashMap<>();
    public static final Map<String, Item> KALIMBAS = new LinkedHashMap<>();
    public static final Map<String, Item> RECORDS = new LinkedHashMap<>();
    public static final Map<String, SoundEvent> CHIME_SOUNDS = new LinkedHashMap<>();
    public static final Map<String, SoundEvent> SONG_SOUNDS = new LinkedHashMap<>();
    public static final Map<String, ResourceKey<JukeboxSong>> SONG_KEYS = new LinkedHashMap<>();

    /**
     * Set once in onInitialize; code that reads these fields before then gets null.
     */
    public static Block XYLOPHONE;
    public static Block VINYL_PLAYER;
    public static Block SPEAKER;
    public static Block RECORD_CRATE;
    public static Block MUSIC_BOX;
    public static Block MUSIC_STAND;
    public static Block METRONOME;
    public static Block ACOUSTIC_PANEL;
    public static Block INSTRUMENT_MOUNT;
    public static Item UKULELE;
    public static Item FLUTE;
    public static Item SHEET_MUSIC;

    public static SoundEvent MUSIC_BOX_NOTE;
    public static SoundEvent MUSIC_BOX_WIND;
    public static SoundEvent METRONOME_TICK;

    /**
     * Each block-entity type is bound to exactly one block, the one registered under the same
     * path.
     */
    public static BlockEntityType<VinylPlayerBlockEntity> VINYL_PLAYER_BE;
    public static BlockEntityType<RecordCrateBlockEntity> RECORD_CRATE_BE;
    public static BlockEntityType<MusicBoxBlockEntity> MUSIC_BOX_BE;
    public static BlockEntityType<InstrumentMountBlockEntity> INSTRUMENT_MOUNT_BE;
    public static MenuType<RecordCrateMenu> RECORD_CRATE_MENU;

    /** Small entity the player rides while seated. */
    public static final ResourceKey<EntityType<?>> SEAT_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("seat"));
    /**
     * A final field, so it is registered during class loading, before onInitialize runs; its
     * hitbox is 0.25 by 0.25 blocks.
     */
    public static final EntityType<SeatEntity> SEAT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            SEAT_KEY,
            EntityType.Builder.of(SeatEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F).noSummon().clientTrackingRange(10).build(SEAT_KEY));

    /**
     * Block.box takes pixel coordinates where 16 is one block, so the body's top at 24 makes the
     * piano one and a half blocks tall; InstrumentBlock receives these shapes as its north-facing
     * shape.
     */
    private static final VoxelShape PIANO = Shapes.or(
            Block.box(0, 0, 7, 16, 24, 16),    // body
            Block.box(0, 9, 2, 16, 13, 7),     // keyboard
            Block.box(0, 0, 3, 2, 9, 5),       // leg, west
            Block.box(14, 0, 3, 16, 9, 5));    // leg, east
    private static final VoxelShape BENCH = Block.box(1, 0, 4, 15, 8, 12);
    private static final VoxelShape XYLO = Block.box(1, 0, 2, 15, 7, 14);
    private static final VoxelShape VINYL = Block.box(1, 0, 1, 15, 11, 15);
    private static final VoxelShape SPEAKER_SHAPE = Block.box(3, 0, 4, 13, 16, 12);
    private static final VoxelShape CRATE = Block.box(1, 0, 2, 15, 11, 14);
    private static final VoxelShape BOX = Block.box(4, 0, 5, 12, 6, 11);
    private static final VoxelShape STAND = Shapes.or(
            Block.box(4, 0, 4, 12, 1, 12),     // base
            Block.box(7, 1, 7, 9, 12, 9),      // upright
            Block.box(2, 12, 6, 14, 20, 10));  // reading rack
    private static final VoxelShape METRO = Block.box(5, 0, 5, 11, 11, 11);
    /**
     * A two-pixel-thick slab against the face at z = 16.
     */
    private static final VoxelShape PANEL = Block.box(0, 0, 14, 16, 16, 16);
    /** Boxes so the mount is clickable even while empty. */
    private static final VoxelShape MOUNT = Block.box(3, 1, 12, 13, 15, 16);

    @Override
    public void onInitialize() {
        // Instrument.sound stays null until this loop gives each instrument its "instrument.<id>"
        // sound.
        for (Instrument instrument : Instrument.values()) {
            instrument.sound = sound("instrument." + instrument.id);
        }
        MUSIC_BOX_NOTE = sound("block.music_box.note");
        MUSIC_BOX_WIND = sound("block.music_box.wind");
        METRONOME_TICK = sound("block.metronome.tick");

        for (String m : CHIMES) {
            CHIME_SOUNDS.put(m, sound("block.wind_chimes." + m));
        }
        // SONG_KEYS must be filled here, before the record loop, because the record factory runs
        // at once inside item() and reads SONG_KEYS.get(s).
        for (String s : SONGS) {
            SONG_SOUNDS.put(s, sound("music_disc." + s));
            SONG_KEYS.put(s, ResourceKey.create(Registries.JUKEBOX_SONG, id(s)));
        }

        for (String wood : WOODS) {
            // One piano per wood, each strength 2.0 and each playing Instrument.PIANO.
            PIANOS.put(wood, block(wood + "_piano", p -> new InstrumentBlock(p, PIANO, Instrument.PIANO), wood(wood, 2.0f)));
        }
        for (String wood : WOODS) {
            // A second loop over WOODS, so all six pianos come before all six benches in TAB.
            BENCHES.put(wood, block(wood + "_piano_bench", p -> new PianoBenchBlock(p, BENCH), wood(wood, 1.5f)));
        }
        XYLOPHONE = block("xylophone", p -> new InstrumentBlock(p, XYLO, Instrument.XYLOPHONE), wood("oak", 1.0f));
        UKULELE = item("ukulele", p -> new InstrumentItem(p.stacksTo(1), Instrument.UKULELE));
        for (String wood : WOODS) {
            // Every kalimba plays Instrument.KALIMBA; only the registry name differs by wood.
            KALIMBAS.put(wood, item(wood + "_kalimba", p -> new InstrumentItem(p.stacksTo(1), Instrument.KALIMBA)));
        }
        FLUTE = item("cosy_flute", p -> new InstrumentItem(p.stacksTo(1), Instrument.FLUTE));

        // Vinyl playback.
        VINYL_PLAYER = block("vinyl_player", p -> new VinylPlayerBlock(p, VINYL), wood("oak", 2.0f));
        // A plain MusicBlock, with no block entity and no playing behaviour of its own.
        SPEAKER = block("cosy_speaker", p -> new MusicBlock(p, SPEAKER_SHAPE), wood("dark_oak", 1.5f));
        RECORD_CRATE = block("record_crate", p -> new RecordCrateBlock(p, CRATE), wood("oak", 1.5f));
        for (String s : SONGS) {
            // Each record holds one per stack and plays in a jukebox through the song key for the
            // same name.
            RECORDS.put(s, item(s + "_record", p -> new Item(p
                    .stacksTo(1)
                    .rarity(Rarity.UNCOMMON)
                    .jukeboxPlayable(SONG_KEYS.get(s)))));
        }

        // Decorative blocks.
        MUSIC_BOX = block("music_box", p -> new MusicBoxBlock(p, BOX), Block.Properties.of()
                .mapColor(MapColor.WOOD).strength(0.8f).sound(BlockSoundSets.WOOD).noOcclusion());
        for (String m : CHIMES) {
            // Chimes have no collision, take random ticks and pop off as an item when pushed by a
            // piston.
            WIND_CHIMES.put(m, block(m + "_wind_chimes", p -> new WindChimesBlock(p, m),
                    Block.Properties.of()
                            .strength(0.3f).noOcclusion().noCollision().randomTicks()
                            .pushReaction(PushReaction.POPPED)
                            .sound(switch (m) {
                                case "bamboo" -> BlockSoundSets.BAMBOO;
                                case "copper" -> BlockSoundSets.COPPER;
                                case "glass" -> BlockSoundSets.GLASS;
                                default -> BlockSoundSets.CALCITE;
                            })));
        }
        SHEET_MUSIC = item("sheet_music", Item::new);
        MUSIC_STAND = block("music_stand", p -> new MusicStandBlock(p, STAND), wood("dark_oak", 1.0f));
        METRONOME = block("metronome", p -> new MetronomeBlock(p, METRO), wood("dark_oak", 0.8f));
        ACOUSTIC_PANEL = block("acoustic_panel", p -> new AcousticPanelBlock(p, PANEL),
                Block.Properties.of().mapColor(MapColor.WOOL).strength(0.6f)
                        .sound(BlockSoundSets.WOOL).noOcclusion().ignitedByLava());
        // With noCollision the mount's only shape is MOUNT, which leaves it clickable.
        INSTRUMENT_MOUNT = block("instrument_mount", p -> new InstrumentMountBlock(p, MOUNT),
                wood("spruce", 1.0f).noCollision());

        // Block entities and the record-crate screen.
        VINYL_PLAYER_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("vinyl_player"),
                new BlockEntityType<>(VinylPlayerBlockEntity::new, Set.of(VINYL_PLAYER)));
        // Each block-entity type is built after its block, because Set.of throws on a null element
        // and these block fields are null until their block() call.
        RECORD_CRATE_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("record_crate"),
                new BlockEntityType<>(RecordCrateBlockEntity::new, Set.of(RECORD_CRATE)));
        MUSIC_BOX_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("music_box"),
                new BlockEntityType<>(MusicBoxBlockEntity::new, Set.of(MUSIC_BOX)));
        INSTRUMENT_MOUNT_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("instrument_mount"),
                new BlockEntityType<>(InstrumentMountBlockEntity::new, Set.of(INSTRUMENT_MOUNT)));
        // The menu type uses the vanilla feature-flag set, so it is not gated behind any
        // experimental flag.
        RECORD_CRATE_MENU = Registry.register(BuiltInRegistries.MENU, id("record_crate"),
                new MenuType<>(RecordCrateMenu::new, FeatureFlags.VANILLA_SET));

        // Networking: keyboard notes to the server, record playback to clients.
        PayloadTypeRegistry.serverboundPlay().register(NotePayload.TYPE, NotePayload.CODEC);
        // Play and Stop go from server to clients; NotePayload, above, is the only message going
        // the other way.
        PayloadTypeRegistry.clientboundPlay().register(RecordPayloads.Play.TYPE, RecordPayloads.Play.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(RecordPayloads.Stop.TYPE, RecordPayloads.Stop.CODEC);
        // Each incoming note message is passed to Notes.handle along with the player who sent it.
        ServerPlayNetworking.registerGlobalReceiver(NotePayload.TYPE,
                (msg, ctx) -> Notes.handle(ctx.player(), msg));

        // The tab is keyed "cosymusic:music", and its icon is the oak piano's item.
        ResourceKey<CreativeModeTab> tab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("music"));
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tab, FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.cosymusic.music"))
                .icon(() -> new ItemStack(PIANOS.get("oak")))
                .displayItems((params, output) -> {
                    // Walks TAB in registration order, adding a plain stack for each item and then
                    // the colour variants right after it.
                    for (Item item : TAB) {
                        output.accept(new ItemStack(item));
                        // The ukulele gets its plain stack followed by one dyed stack for every
                        // DyeColor, with none skipped.
                        if (item == UKULELE) {
                            for (DyeColor c : DyeColor.values()) {
                                output.accept(dyedUkulele(c));
                            }
                        } else if (item == MUSIC_BOX.asItem() || item == ACOUSTIC_PANEL.asItem()) {
                            for (DyeColor c : DyeColor.values()) {
                                ItemStack coloured = coloured(item, c);
                                // A coloured stack whose colour equals the block's default COLOR
                                // state would match the plain stack, so it is skipped; with the 16
                                // dye colours this adds 15 extra entries for each of the two
                                // blocks.
                                if (coloured.has(DataComponents.BLOCK_STATE) && isDefaultColour(item, c)) {
                                    continue; // identical to the plain entry above
                                }
                                output.accept(coloured);
                            }
                        }
                    }
                })
                .build());
    }

    /**
     * Only called for the music box and acoustic panel items; the cast and getValue would throw
     * for an item that is not a BlockItem or whose block has no Dyeable.COLOR property.
     */
    private static boolean isDefaultColour(Item item, DyeColor c) {
        Block block = ((BlockItem) item).getBlock();
        return block.defaultBlockState().getValue(Dyeable.COLOR) == c;
    }

    /** A ukulele dyed in {@code colour}. */
    public static ItemStack dyedUkulele(DyeColor colour) {
        ItemStack stack = new ItemStack(UKULELE);
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(Dyeable.rgb(colour)));
        return stack;
    }

    /** One dyed block item, pre-set to {@code colour}. */
    public static ItemStack coloured(Item item, DyeColor colour) {
        // The BLOCK_STATE component makes the placed block take COLOR = colour; the tab code
        // relies on this component always being set.
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.BLOCK_STATE,
                BlockItemStateProperties.EMPTY.with(Dyeable.COLOR, colour));
        return stack;
    }

    /**
     * For example, id("seat") gives "cosymusic:seat".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * The event's location is the same identifier it is registered under; a variable-range event
     * lets its hearing range grow with volume.
     */
    private static SoundEvent sound(String name) {
        Identifier id = id(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Map colour by wood, with "oak" and any name not listed falling back to WOOD; for example,
     * wood("dark_oak", 1.5f) gives COLOR_BROWN, strength 1.5 and the plain wood sounds.
     */
    private static Block.Properties wood(String wood, float strength) {
        MapColor colour = switch (wood) {
            case "spruce" -> MapColor.PODZOL;
            case "birch" -> MapColor.SAND;
            case "dark_oak" -> MapColor.COLOR_BROWN;
            case "cherry" -> MapColor.TERRACOTTA_WHITE;
            case "bamboo" -> MapColor.COLOR_YELLOW;
            default -> MapColor.WOOD;
        };
        return Block.Properties.of().mapColor(colour).strength(strength)
                // Bamboo and cherry keep their own wood sounds.
                .sound(wood.equals("bamboo") ? BlockSoundSets.BAMBOO_WOOD
                        : wood.equals("cherry") ? BlockSoundSets.CHERRY_WOOD : BlockSoundSets.WOOD)
                .noOcclusion()
                // Wood should burn.
                .ignitedByLava();
    }

    /**
     * The properties carry the registry key before the factory builds the item, and every item
     * made here, block items included, is appended to TAB.
     */
    private static Item item(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
        TAB.add(item);
        return item;
    }

    /**
     * Registers the block, then a block item under the same name whose display name uses the
     * block's translation key.
     */
    private static Block block(String name, Function<Block.Properties, Block> factory, Block.Properties props) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id(name));
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(props.setId(key)));
        Item blockItem = item(name, p -> new BlockItem(block, p.useBlockDescriptionPrefix()));
        ((BlockItem) blockItem).registerBlocks(Item.BY_BLOCK, blockItem);
        return block;
    }
}
