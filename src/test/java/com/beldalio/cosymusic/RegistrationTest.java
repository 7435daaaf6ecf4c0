/*
 * Checks that every block, item, sound event and block entity type in the mod's namespace is
 * registered and has the resources it needs. It counts what sits in each registry and in the
 * creative tab. It looks up lang keys, blockstate and item model files, and sounds.json entries
 * for each registered id. For each song it checks that the record's jukebox song uses the expected
 * sound, has a described name and has a positive length.
 */
package com.beldalio.cosymusic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import org.junit.jupiter.api.Test;

class RegistrationTest extends ModTest {
    static JsonObject json(String path) {
        // The path is passed as the null message, so a missing resource fails with its path
        // instead of a bare NullPointerException.
        return JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(
                RegistrationTest.class.getResourceAsStream(path), path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static List<Identifier> ours(java.util.Set<Identifier> ids) {
        // Keeps only ids whose namespace equals the mod id.
        return ids.stream().filter(id -> id.namespace().equals(CosyMusic.MOD_ID)).toList();
    }

    @Test
    void everythingIsRegisteredUnderTheModId() {
        // Fixed counts, so adding or removing a block, item, sound or block entity type means
        // updating them here.
        assertEquals(25, ours(BuiltInRegistries.BLOCK.keySet()).size());
        assertEquals(40, ours(BuiltInRegistries.ITEM.keySet()).size());
        assertEquals(18, ours(BuiltInRegistries.SOUND_EVENT.keySet()).size());
        assertEquals(4, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()).size());
        assertEquals(CosyMusic.id("seat"), BuiltInRegistries.ENTITY_TYPE.getKey(CosyMusic.SEAT));
        assertEquals(CosyMusic.id("record_crate"), BuiltInRegistries.MENU.getKey(CosyMusic.RECORD_CRATE_MENU));
        // Every item, then 16 dyed ukuleles and 15 colours each for the music box and panel.
        List<ItemStack> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CosyMusic.id("music")).getDisplayItems();
        assertEquals(40 + 16 + 15 + 15, tab.size());
    }

    @Test
    void resourcesNameAndDescribeEverything() {
        JsonObject lang = json("/assets/cosymusic/lang/en_us.json");
        JsonObject sounds = json("/assets/cosymusic/sounds.json");
        for (Identifier id : ours(BuiltInRegistries.BLOCK.keySet())) {
            // Each block needs a lang entry under its description id and a blockstate file named
            // after its id path.
            assertTrue(lang.has(BuiltInRegistries.BLOCK.getValue(id).getDescriptionId()), id.toString());
            assertNotNull(getClass().getResource("/assets/cosymusic/blockstates/" + id.path() + ".json"), id.toString());
        }
        for (Identifier id : ours(BuiltInRegistries.ITEM.keySet())) {
            assertTrue(lang.has(BuiltInRegistries.ITEM.getValue(id).getDescriptionId()), id.toString());
            // Each item needs a lang entry and an item model file under items/.
            assertNotNull(getClass().getResource("/assets/cosymusic/items/" + id.path() + ".json"), id.toString());
        }
        // sounds.json keys are id paths without the namespace.
        for (Identifier id : ours(BuiltInRegistries.SOUND_EVENT.keySet())) assertTrue(sounds.has(id.path()), id.toString());
        for (Instrument i : Instrument.values()) assertTrue(lang.has(i.langKey()));
        for (String key : List.of("itemGroup.cosymusic.music", "entity.cosymusic.seat",
                "gui.cosymusic.keyboard_hint", "gui.cosymusic.keyboard_hint2")) assertTrue(lang.has(key), key);
        for (String s : CosyMusic.SONGS) {
            // Reads the record's jukebox song through the level's registries; orElseThrow fails
            // the test for a record that has no song.
            JukeboxSong song = JukeboxSong.fromStack(level.registryAccess(), new ItemStack(CosyMusic.RECORDS.get(s))).orElseThrow().value();
            assertEquals(CosyMusic.SONG_SOUNDS.get(s), song.soundEvent().value());
            assertTrue(lang.has(song.description().getString()) && song.lengthInTicks() > 0, s);
        }
    }
}
