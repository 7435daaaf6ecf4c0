/*
 * Stand-in for Minecraft's JukeboxSong: read from the mod's data/<ns>/jukebox_song/<path>.json
 * (sound_event, description.translate, length_in_seconds) the first time a record asks for it.
 */
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;

/**
 * Has no comparator output, which Minecraft's JukeboxSong also carries.
 */
public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds) {
    public int lengthInTicks() {
        return (int) Math.ceil(lengthInSeconds * 20);
    }

    public boolean hasFinished(long ticksPlaying) {
        // Ends right at the song's length; Minecraft's JukeboxSong waits 20 more ticks before it
        // counts a song as finished.
        return ticksPlaying >= lengthInTicks();
    }

    /** The song of a stack's JUKEBOX_PLAYABLE component, empty without one or without its data file. */
    public static Optional<Holder<JukeboxSong>> fromStack(HolderLookup.Provider registries, ItemStack stack) {
        ResourceKey<JukeboxSong> key = stack.get(DataComponents.JUKEBOX_PLAYABLE);
        return key == null ? Optional.empty() : registries.get(key, JukeboxSong::load);
    }

    private static Optional<Holder<JukeboxSong>> load(ResourceKey<JukeboxSong> key) {
        Identifier id = key.location();
        String path = "/data/" + id.namespace() + "/jukebox_song/" + id.path() + ".json";
        try (InputStream in = JukeboxSong.class.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse(json.get("sound_event").getAsString()));
            if (sound == null) return Optional.empty();
            Component description = Component.translatable(json.getAsJsonObject("description").get("translate").getAsString());
            return Optional.of(Holder.direct(new JukeboxSong(Holder.direct(sound), description,
                    json.get("length_in_seconds").getAsFloat())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
