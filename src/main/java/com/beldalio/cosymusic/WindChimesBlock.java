/*
 * Hanging wind chimes. The block takes random ticks, and each one rings the chime sound that
 * CosyMusic registered for its material, at a slightly varied pitch.
 */
package com.beldalio.cosymusic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Chimes that ring by themselves now and then, with their material's sound. */
public class WindChimesBlock extends Block {
    /** One of CosyMusic.CHIMES, naming the sound in CosyMusic.CHIME_SOUNDS. */
    private final String material;

    public WindChimesBlock(BlockBehaviour.Properties props, String material) {
        super(props);
        this.material = material;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.playSound(null, pos, CosyMusic.CHIME_SOUNDS.get(material), SoundSource.BLOCKS,
                0.6f, 0.8f + random.nextFloat() * 0.4f);
    }
}
