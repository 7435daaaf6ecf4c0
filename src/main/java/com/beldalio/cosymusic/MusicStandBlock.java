/*
 * A music stand: a decorative MusicBlock that faces the player who placed it.
 */
package com.beldalio.cosymusic;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A stand for sheet music, its rack turned towards the player. */
public class MusicStandBlock extends MusicBlock {
    public MusicStandBlock(BlockBehaviour.Properties props, VoxelShape northShape) {
        super(props, northShape);
    }
}
