/*
 * Shows a two-octave piano panel for one instrument and turns mouse clicks or key presses into
 * note packets for the server. Note numbers 0 to 24 tie the parts together: whiteNote maps the 15
 * white keys onto them, and blackX places the black keys in pixels. noteAt turns a mouse point
 * back into a note for both clicks and hover, and play sends a note and starts its short glow.
 * init must run before drawing or hit testing, because left and top anchor every coordinate. Each
 * tick counts the glows down and closes the screen once the instrument's source is gone.
 */
package com.beldalio.cosymusic.client;

import com.beldalio.cosymusic.Instrument;
import com.beldalio.cosymusic.NotePayload;
import com.beldalio.cosymusic.Notes;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A clickable mini piano: 25 notes (15 white keys and their black accidentals) on a wooden key
 * bed, titled with the instrument's name. Notes can be played with the mouse or the keyboard,
 * and the screen closes once the instrument is no longer in play (see {@link #tick()}).
 *
 * <p>Layout coordinates are computed from the screen size in {@link #init()} so mouse hit
 * testing stays in sync with rendering.
 */
public class KeyboardScreen extends Screen {
    private static final int WHITE_W = 20;
    private static final int WHITE_H = 84;
    private static final int BLACK_W = 12;
    private static final int BLACK_H = 52;
    private static final int PANEL_W = 324;
    private static final int PANEL_H = 146;

    // muted wooden-cabinet palette
    private static final int PANEL = 0xFFF8EEDF;
    private static final int BORDER = 0xFF9C6B4A;
    private static final int WOOD = 0xFFB98559;
    private static final int TEXT = 0xFF5A3A28;
    private static final int KEY_EDGE = 0xFF6B5444;

    /** Which semitones of an octave are black keys (C#, D#, F#, G#, A#). */
    private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};
    /**
     * Indexed by semitone within the octave, in the same order as BLACK; noteName reads it.
     */
    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    /** GLFW key codes for each of the 25 notes, laid out like a piano across two keyboard rows. */
    private static final int[] KEYS = {
            90, 83, 88, 68, 67,
            86, 71, 66, 72, 78,
            74, 77,
            81, 50, 87, 51, 69,
            82, 53, 84, 54, 89,
            55, 85,
            73
    };

    private final Instrument instrument;
    /**
     * 0 means the main hand, 1 the off hand, and any other value a block at pos; tick checks
     * whichever applies.
     */
    private final int source;
    private final @Nullable BlockPos pos;
    /**
     * Ticks of highlight left for each note. play sets 6 and tick subtracts one per tick, so a
     * pressed key glows for six ticks.
     */
    private final int[] glow = new int[Instrument.NOTES];

    private int left;
    private int top;

    public KeyboardScreen(Instrument instrument, int source, @Nullable BlockPos pos) {
        super(Component.translatable(instrument.langKey()));
        this.instrument = instrument;
        this.source = source;
        this.pos = pos;
    }

    @Override
    protected void init() {
        // Centers the panel: a width of 424 gives left = (424 - 324) / 2 = 50. On a screen
        // narrower than 324, left goes negative and the panel runs off the edge.
        this.left = (this.width - PANEL_W) / 2;
        this.top = (this.height - PANEL_H) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the keyboard is open.
        return false;
    }

    private static int whiteNote(int white) {
        int octave = white / 7;
        int step = white % 7;
        // Maps a white-key index to its semitone. White 8 gives octave 1, step 1, so 12 + 2 = 14
        // (D). White 14 gives 24, the top C.
        return octave * 12 + new int[]{0, 2, 4, 5, 7, 9, 11}[step];
    }

    private int keysX() {
        return left + 12;
    }

    private int keysY() {
        return top + 30;
    }

    private int blackX(int note) {
        int whitesBefore = 0;
        for (int n = 0; n < note; n++) if (!BLACK[n % 12]) whitesBefore++;
        // Counts the white keys below the note and centers the black key on the boundary where
        // they end. Note 1 has one white key before it, so x = keysX + 20 - 6, and the key spans
        // kx+14 to kx+26.
        return keysX() + whitesBefore * WHITE_W - BLACK_W / 2;
    }

    private int noteAt(double mx, double my) {
        int kx = keysX();
        int ky = keysY();
        // Anything outside the 300 by 84 pixel key area hits no note.
        if (my < ky || my >= ky + WHITE_H || mx < kx || mx >= kx + 15 * WHITE_W) return -1;
        // Black keys cover the upper 52 pixels of the white keys and are drawn on top, so in that
        // band they are tested first.
        if (my < ky + BLACK_H) {
            for (int n = 0; n < Instrument.NOTES; n++) {
                if (!BLACK[n % 12]) continue;
                int bx = blackX(n);
                if (mx >= bx && mx < bx + BLACK_W) return n;
            }
        }
        // Otherwise the white-key column decides: mx = kx + 25 gives column 1, which is note 2.
        return whiteNote((int) ((mx - kx) / WHITE_W));
    }

    private void play(int note) {
        if (note < 0 || note >= Instrument.NOTES) return;
        glow[note] = 6;
        // A null pos is sent as BlockPos.ZERO, because the payload always carries a position, even
        // for hand sources.
        ClientPlayNetworking.send(new NotePayload(note, source, pos == null ? BlockPos.ZERO : pos));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.isLeftMouse()) {
            int note = noteAt(event.x(), event.y());
            if (note >= 0) {
                play(note);
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // a held key plays its note once; repeats are swallowed
        for (int n = 0; n < KEYS.length; n++) {
            // The index into KEYS is the note number, so the first matching entry decides the
            // note.
            if (KEYS[n] == event.key()) {
                if (!event.repeat()) play(n);
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public void tick() {
        for (int i = 0; i < glow.length; i++) if (glow[i] > 0) glow[i]--;

        // close when the instrument is no longer held, or its block is out of reach
        LocalPlayer player = this.minecraft.player;
        // With no player nothing is checked, though the glows above have still decayed.
        if (player == null) return;
        // REACH_SQ is a squared distance, so the screen closes once the block's center is more
        // than 8 blocks from the player.
        boolean stillThere = switch (source) {
            case NotePayload.MAIN_HAND -> Notes.held(player, InteractionHand.MAIN_HAND) == instrument;
            case NotePayload.OFF_HAND -> Notes.held(player, InteractionHand.OFF_HAND) == instrument;
            default -> pos != null && player.distanceToSqr(Vec3.atCenterOf(pos)) <= Notes.REACH_SQ;
        };
        if (!stillThere) this.onClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g) {
        int x = left;
        int y = top;
        g.fill(x - 2, y - 2, x + PANEL_W + 2, y + PANEL_H + 2, BORDER);
        g.fill(x, y, x + PANEL_W, y + PANEL_H, PANEL);

        // wooden key bed
        g.fill(x + 6, y + 24, x + PANEL_W - 6, y + 30 + WHITE_H + 6, WOOD);
        g.centeredText(this.font, this.title, x + PANEL_W / 2, y + 8, TEXT);

        int kx = keysX();
        int ky = keysY();
        int hover = noteAt(g.mouseX(), g.mouseY());

        // white keys
        for (int w = 0; w < 15; w++) {
            int note = whiteNote(w);
            int x0 = kx + w * WHITE_W;
            // Glow takes precedence over hover, so a just-played key stays lit under the mouse.
            int fill = glow[note] > 0 ? 0xFFFFD98A : note == hover ? 0xFFFFF6E8 : 0xFFFFFDF8;
            g.fill(x0, ky, x0 + WHITE_W, ky + WHITE_H, KEY_EDGE);
            // The inner fill is inset one pixel on the left, right and bottom, which leaves the
            // edge color as an outline.
            g.fill(x0 + 1, ky, x0 + WHITE_W - 1, ky + WHITE_H - 1, fill);
            if (note % 12 == 0) {
                // Only notes 0, 12 and 24 are Cs; they are labeled C3, C4 and C5, matching
                // noteName.
                g.centeredText(this.font, "C" + (3 + note / 12), x0 + WHITE_W / 2, ky + WHITE_H - 12, 0xFFB08A70);
            }
        }

        // black keys
        for (int n = 0; n < Instrument.NOTES; n++) {
            // Black keys are drawn after all the white keys so they overlap them, matching the
            // hit-test order in noteAt.
            if (!BLACK[n % 12]) continue;
            int bx = blackX(n);
            int fill = glow[n] > 0 ? 0xFFE0A040 : n == hover ? 0xFF5A4A40 : 0xFF2E2622;
            g.fill(bx, ky, bx + BLACK_W, ky + BLACK_H, fill);
        }

        g.centeredText(this.font, Component.translatable("gui.cosymusic.keyboard_hint"),
                x + PANEL_W / 2, y + PANEL_H - 22, TEXT);
        g.centeredText(this.font, Component.translatable("gui.cosymusic.keyboard_hint2"),
                x + PANEL_W / 2, y + PANEL_H - 11, 0xFF8A6A58);
        // Runs after the custom drawing, so anything the base screen draws ends up on top of the
        // panel.
        super.extractRenderState(g);
    }

    /** Pitch name, with note 0 as C3. */
    public static String noteName(int note) {
        // Note 13 gives NAMES[1] + (3 + 1), which is "C#4".
        return NAMES[note % 12] + (3 + note / 12);
    }
}
