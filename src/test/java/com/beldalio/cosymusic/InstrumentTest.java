/*
 * Checks how notes are chosen, played and vetted. Hit positions and look angles map to notes 0 to
 * 24, held instruments and keyboard screens send notes, and Notes.handle refuses bad requests.
 * Each test acts as the inherited player and reads the level's recorded sounds and particles.
 */
package com.beldalio.cosymusic;

import static org.junit.jupiter.api.Assertions.*;

import com.beldalio.cosymusic.client.KeyboardScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class InstrumentTest extends ModTest {
    /**
     * A use at offsets 0.25 and 0.9 on a south-facing piano plays note 6 with a note particle.
     * Sneaking opens the keyboard screen instead and plays nothing, so the sound count stays 1.
     */
    @Test
    void pianoPlaysTheNoteUnderTheClickAndSneakingOpensTheKeyboard() {
        place(CosyMusic.PIANOS.get("oak"), POS, Direction.SOUTH);
        use(POS, 0.25, 0.9);
        ServerLevel.Sound sound = sounds().get(0);
        assertEquals(Instrument.PIANO.sound(), sound.sound());
        assertEquals(Instrument.pitch(6), sound.pitch());
        assertEquals(ParticleTypes.NOTE, events(ServerLevel.Particle.class).get(0).type());
        player.setShiftKeyDown(true);
        use(POS);
        assertInstanceOf(KeyboardScreen.class, client.gui.screen);
        assertEquals(1, sounds().size());
    }

    /**
     * For the same hit near the north-west corner, south and west facings give note 2 while north
     * and east give 22, so the scale runs left to right as the front is seen. A hit at x 1.0
     * facing south gives the top note, 24. Looking level gives 12 and looking straight down gives
     * 0.
     */
    @Test
    void noteFromHitRunsLeftToRightForEachFacing() {
        Vec3 westish = new Vec3(0.1, 0.5, 0.1);
        BlockState state = CosyMusic.XYLOPHONE.defaultBlockState();
        assertEquals(2, Notes.noteFromHit(state.setValue(MusicBlock.FACING, Direction.SOUTH), POS, westish));
        assertEquals(22, Notes.noteFromHit(state.setValue(MusicBlock.FACING, Direction.NORTH), POS, westish));
        assertEquals(22, Notes.noteFromHit(state.setValue(MusicBlock.FACING, Direction.EAST), POS, westish));
        assertEquals(2, Notes.noteFromHit(state.setValue(MusicBlock.FACING, Direction.WEST), POS, westish));
        assertEquals(24, Notes.noteFromHit(state.setValue(MusicBlock.FACING, Direction.SOUTH), POS, new Vec3(1.0, 0, 0)));
        assertEquals(12, Notes.noteFromLook(0f));
        assertEquals(0, Notes.noteFromLook(90f));
    }

    /**
     * Looking straight up plays pitch 2.0 on the ukulele. Sneaking with the flute in the off hand
     * opens its keyboard, where Z plays pitch 0.5. One client tick after the flute leaves that
     * hand, the screen is closed.
     */
    @Test
    void ukulelePlaysFromTheLookAngleAndSneakingOpensTheOffHandKeyboard() {
        hold(CosyMusic.UKULELE, 1);
        player.setXRot(-90f);
        client.use(InteractionHand.MAIN_HAND);
        assertEquals(2.0f, sounds().get(0).pitch());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(CosyMusic.FLUTE));
        player.setShiftKeyDown(true);
        client.use(InteractionHand.OFF_HAND);
        client.gui.screen.keyPressed(new KeyEvent('Z', false));
        assertEquals(Instrument.FLUTE.sound(), sounds().get(1).sound());
        assertEquals(0.5f, sounds().get(1).pitch());
        // The screen closes once the flute leaves the off hand.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        client.tick();
        assertNull(client.gui.screen);
    }

    @Test
    void keyboardSendsClicksAndKeysAndClosesOutOfReach() {
        place(CosyMusic.XYLOPHONE, POS, Direction.SOUTH);
        CosyMusic.keyboardOpener.open(Instrument.XYLOPHONE, NotePayload.BLOCK, POS);
        // The panel is centred on a 424 by 240 screen: keys start at (62, 77), white keys 20 wide.
        client.gui.screen.mouseClicked(new MouseButtonEvent(87, 147, 0), false);
        client.gui.screen.keyPressed(new KeyEvent('I', false));
        client.gui.screen.keyPressed(new KeyEvent('I', true));
        assertEquals(2, sounds().size());
        assertEquals(Instrument.pitch(2), sounds().get(0).pitch());
        assertEquals(Instrument.pitch(24), sounds().get(1).pitch());
        player.setPos(0.5, 0, 9.5);
        client.tick();
        assertNull(client.gui.screen);
    }

    /**
     * Notes outside 0 to 24 are refused, and after two accepted notes a third in the same tick is
     * refused.
     */
    @Test
    void handleRefusesBadNotesSpectatorsFloodsAndSourcesOutOfReach() {
        place(CosyMusic.PIANOS.get("birch"), POS, Direction.SOUTH);
        assertFalse(Notes.handle(player, new NotePayload(25, NotePayload.BLOCK, POS)));
        assertFalse(Notes.handle(player, new NotePayload(-1, NotePayload.BLOCK, POS)));
        assertTrue(Notes.handle(player, new NotePayload(24, NotePayload.BLOCK, POS)));
        assertTrue(Notes.handle(player, new NotePayload(0, NotePayload.BLOCK, POS)));
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.BLOCK, POS)), "third note in one tick");
        // Ticking between checks resets the per-tick count, so each later refusal comes from the
        // case named in its message.
        tick(1);
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.MAIN_HAND, POS)), "nothing held");
        assertFalse(Notes.handle(player, new NotePayload(0, 7, POS)), "unknown source");
        tick(1);
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.BLOCK, new BlockPos(0, 0, 2))), "no instrument");
        tick(1);
        player.setPos(0.5, 0, 9.5);
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.BLOCK, POS)), "out of reach");
        tick(1);
        // A piano just above the build height, within reach, is still refused.
        BlockPos high = new BlockPos(0, 320, 0);
        level.setBlock(high, CosyMusic.PIANOS.get("birch").defaultBlockState(), Block.UPDATE_ALL);
        player.setPos(0.5, 316, 0.5);
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.BLOCK, high)), "not loaded");
        tick(1);
        hold(CosyMusic.KALIMBAS.get("oak"), 1);
        // A spectator is refused, but the same request passes once spectating stops. Only the
        // three accepted notes ever recorded a sound.
        player.setSpectator(true);
        assertFalse(Notes.handle(player, new NotePayload(0, NotePayload.MAIN_HAND, POS)));
        player.setSpectator(false);
        assertTrue(Notes.handle(player, new NotePayload(0, NotePayload.MAIN_HAND, POS)));
        assertEquals(3, sounds().size());
    }
}
