/*
 * An item that plays its instrument when used in the air. While the player is sneaking, the client
 * opens the keyboard with source 0 or 1 for the hand used and no block position. Otherwise the
 * server plays, near the player's face, the note that Notes.noteFromLook picks from the vertical
 * look angle.
 */
package com.beldalio.cosymusic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A held instrument: right-click plays a note picked by where you're looking,
 * shift right-click opens the keyboard.
 */
public class InstrumentItem extends Item {

    private final Instrument instrument;

    public InstrumentItem(Item.Properties props, Instrument instrument) {
        super(props);
        this.instrument = instrument;
    }

    public Instrument instrument() {
        return instrument;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.isSecondaryUseActive()) {
            if (level.isClientSide()) {
                CosyMusic.keyboardOpener.open(instrument,
                        hand == InteractionHand.MAIN_HAND ? NotePayload.MAIN_HAND : NotePayload.OFF_HAND, null);
            }
            return InteractionResult.SUCCESS;
        }

        if (level instanceof ServerLevel server) {
            // The sound comes from 0.4 blocks ahead along the look direction and 0.3 blocks below
            // the eyes.
            Vec3 at = player.getEyePosition()
                    .add(player.getLookAngle().scale(0.4))
                    .subtract(0.0, 0.3, 0.0);
            // The player's pitch angle, getXRot, chooses the note, so looking up or down changes
            // the note played.
            Notes.play(server, at, instrument, Notes.noteFromLook(player.getXRot()));
        }
        return InteractionResult.SUCCESS;
    }
}
