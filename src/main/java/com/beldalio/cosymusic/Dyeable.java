/*
 * Holds the dye colour block-state property, a 16-entry colour table and the right-click-with-dye
 * handler that dyeable blocks share. Blocks store their colour in COLOR; rgb and argb turn a
 * colour into the table's packed integer; dye swaps the state's colour on the server and uses up
 * one dye.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Shared dye interaction and colours for dyeable blocks. */
public final class Dyeable {

    /**
     * Each block that calls argb or dye must declare this property in its state definition, since
     * both read it from the state.
     */
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);

    /** Dye colours as 0xRRGGBB, indexed by {@link DyeColor#getId()}. */
    public static final int[] RGB = {
            0xF2F0EB, 0xF09A4A, 0xD46BC8, 0x7DB8E8,
            0xF5D45A, 0x9AD85A, 0xF2A0C0, 0x7A7A80,
            0xB8B8BC, 0x4FB3B8, 0x9A66CC, 0x4A6FCC,
            0x8A5A3A, 0x5E8A3A, 0xCC4A4A, 0x2E2C30
    };

    private Dyeable() {
    }

    public static int rgb(DyeColor colour) {
        // A direct table lookup by DyeColor id; for example, id 0 gives the first entry, 0xF2F0EB.
        return RGB[colour.getId()];
    }

    /** Opaque 0xAARRGGBB colour of the state's dye. */
    public static int argb(BlockState state) {
        // OR-ing in 0xFF000000 makes the colour fully opaque; 0xF2F0EB becomes 0xFFF2F0EB.
        return 0xFF000000 | RGB[state.getValue(COLOR).getId()];
    }

    /** Paints the block if {@code stack} is dye and a different colour; consumes one dye. */
    public static InteractionResult dye(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        // Null when the held stack is not a dye.
        DyeColor colour = stack.get(DataComponents.DYE);
        if (colour == null || state.getValue(COLOR) == colour) {
            // When the stack is not a dye, or the block already has that colour, this result lets
            // the block's no-item use run instead.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (level instanceof ServerLevel server) {
            server.setBlock(pos, state.setValue(COLOR, colour), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            // One dye from the player's stack is used up only after the block has been changed.
            stack.consume(1, player);
            server.playSound(null, pos, SoundEvents.DYE_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
            server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 6, 0.3, 0.2, 0.3, 0.0);
        }
        // SUCCESS on both sides: the client reports the use as handled, while only the server
        // changes the block.
        return InteractionResult.SUCCESS;
    }
}
