/*
 * Wires up the client side of the mod at startup. It registers a renderer that draws nothing for
 * seats, a color tint for two dyeable blocks and a chest-style screen for the record crate. It
 * also installs the hook that opens the keyboard screen and network receivers that start and stop
 * record sounds at block positions. Both record receivers and the disconnect listener go through
 * RecordSounds, whose static map of playing sounds is emptied when the connection ends, so
 * positions from one world are not carried into the next.
 */
package com.beldalio.cosymusic.client;

import com.beldalio.cosymusic.CosyMusic;
import com.beldalio.cosymusic.Dyeable;
import com.beldalio.cosymusic.RecordPayloads;
import com.beldalio.cosymusic.SeatEntity;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Client entry point: renderer for the invisible seat entity, tints for dyeable blocks,
 * the record crate screen, keyboard screens and synced record sounds.
 */
public class CosyMusicClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // the seat entity has nothing to draw
        EntityRendererProvider<SeatEntity> seat = NoopRenderer::new;
        Registry.register(BuiltInClientRegistries.ENTITY_RENDERER, CosyMusic.id("seat"), seat);

        // dyeable blocks show their stored color tint
        BlockTintSource dyed = new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                // The tint is read straight from the block state, so a block's color can only
                // change when its state changes.
                return Dyeable.argb(state);
            }

            @Override
            public Set<Property<?>> relevantProperties() {
                return Set.of(Dyeable.COLOR);
            }
        };
        // One tint source list is shared by both blocks, so the music box and the acoustic panel
        // read their color the same way, through Dyeable.argb.
        BlockColorRegistry.register(List.of(dyed), CosyMusic.MUSIC_BOX, CosyMusic.ACOUSTIC_PANEL);

        // chest-style screen for the record crate
        MenuScreens.ScreenConstructor<ChestMenu, ContainerScreen> crate =
                (menu, playerInventory, title) -> new ContainerScreen(menu, playerInventory, title);
        // The screen is keyed by the registry id of the crate's menu type, so it is used whenever
        // a menu of that type is opened on the client.
        Registry.register(BuiltInClientRegistries.MENU_SCREEN,
                BuiltInRegistries.MENU.getKey(CosyMusic.RECORD_CRATE_MENU), crate);

        // keyboard screens
        CosyMusic.keyboardOpener = (instrument, source, pos) ->
                Minecraft.getInstance().gui.setScreen(new KeyboardScreen(instrument, source, pos));

        // synced record player sounds
        ClientPlayNetworking.registerGlobalReceiver(RecordPayloads.Play.TYPE,
                (payload, context) -> RecordSounds.play(context.client(), payload));
        // Stop only affects the sound tracked at that exact position; other positions keep
        // playing.
        ClientPlayNetworking.registerGlobalReceiver(RecordPayloads.Stop.TYPE,
                (payload, context) -> RecordSounds.stop(context.client(), payload.pos()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RecordSounds.clear());
    }
}
