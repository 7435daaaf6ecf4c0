/*
 * Checks the mod's blocks end to end through the inherited helpers. Each test places a block with
 * a facing at POS, acts on it as the player, and ticks the level. It then asserts on block state,
 * the level's recorded sounds and its spawn events. Cases span seating, timed playback, dyeing,
 * random ticks, hanging items and shape rotation.
 */
package com.beldalio.cosymusic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class BlocksTest extends ModTest {
    /**
     * Colour from the first tint registered for the state's block; this throws if the block has
     * none.
     */
    int tint(BlockState state) {
        return BlockColorRegistry.get(state.getBlock()).get(0).color(state);
    }

    /**
     * A bench placed facing south seats its user facing north, at SEAT_HEIGHT. The second use
     * comes after connecting the client to another player, who is refused the taken seat. One tick
     * after the bench breaks, the seat is removed and the first player has dismounted.
     */
    @Test
    void benchSeatsThePlayerFacingAwayUntilItIsBroken() {
        place(CosyMusic.BENCHES.get("cherry"), POS, Direction.SOUTH);
        use(POS);
        SeatEntity seat = (SeatEntity) player.getVehicle();
        assertEquals(Direction.NORTH.toYRot(), seat.getYRot());
        assertEquals(PianoBenchBlock.SEAT_HEIGHT, player.getY(), 1e-9);
        ServerPlayer other = join(1.5, 0, 0.5);
        client.connect(other);
        use(POS);
        assertFalse(other.isPassenger(), "one seat per bench");
        level.destroyBlock(POS);
        tick(1);
        assertTrue(seat.isRemoved());
        assertFalse(player.isPassenger());
    }

    /**
     * Winding records one wind sound at use, then sixteen notes. The first note falls on tick 8,
     * and notes start six ticks apart but the last gap is nine. The final note plays at volume
     * 0.45 and PLAYING turns off. Five more winds stop at MAX_NOTES.
     */
    @Test
    void musicBoxWindsToTheCapAndPlaysOutQuieterAndSlowerThenStops() {
        place(CosyMusic.MUSIC_BOX, POS, Direction.SOUTH);
        MusicBoxBlockEntity box = (MusicBoxBlockEntity) level.getBlockEntity(POS);
        use(POS);
        assertEquals(16, box.notesLeft());
        assertTrue(level.getBlockState(POS).getValue(MusicBoxBlock.PLAYING));
        List<Integer> noteTicks = new java.util.ArrayList<>();
        for (int t = 1; t <= 300; t++) {
            int before = sounds().size();
            tick(1);
            // A tick counts as a note tick if any sound was recorded during it.
            if (sounds().size() > before) noteTicks.add(t);
        }
        assertEquals(17, sounds().size(), "the wind sound and sixteen notes");
        assertEquals(8, noteTicks.get(0));
        assertEquals(6, noteTicks.get(1) - noteTicks.get(0));
        assertEquals(6 + 3, noteTicks.get(15) - noteTicks.get(14));
        assertEquals(0.45f, sounds().get(16).volume(), 1e-6);
        assertFalse(level.getBlockState(POS).getValue(MusicBoxBlock.PLAYING));
        for (int i = 0; i < 5; i++) use(POS);
        assertEquals(MusicBoxBlockEntity.MAX_NOTES, box.notesLeft());
    }

    /**
     * Red dye sets COLOR to red with tint 0xFFCC4A4A and uses one of the two dyes. A second use
     * with the same colour leaves the count at 1.
     */
    @Test
    void dyeRecoloursTheMusicBoxAndItsTint() {
        assertEquals(DyeColor.WHITE, place(CosyMusic.MUSIC_BOX, POS, Direction.NORTH).getValue(Dyeable.COLOR));
        ItemStack dye = hold(vanilla("red_dye"), 2);
        use(POS);
        BlockState state = level.getBlockState(POS);
        assertEquals(DyeColor.RED, state.getValue(Dyeable.COLOR));
        assertEquals(0xFFCC4A4A, tint(state));
        assertEquals(1, dye.getCount());
        use(POS);
        assertEquals(1, dye.getCount(), "same colour uses no dye");
    }

    @Test
    void chimesRingTheirMaterialOnRandomTicks() {
        place(CosyMusic.WIND_CHIMES.get("copper"), POS, Direction.NORTH);
        // Twenty thousand ticks give random ticks many chances, so at least one ring is expected.
        tick(20000);
        assertFalse(sounds().isEmpty());
        assertTrue(sounds().stream().allMatch(s -> s.sound() == CosyMusic.CHIME_SOUNDS.get("copper")));
    }

    /**
     * Once switched on, the metronome makes no sound in the first nine ticks. By tick 20 two
     * swings have sounded, at pitch 1.0 then 0.84, with SWING back to false. After switching off,
     * forty more ticks add nothing.
     */
    @Test
    void metronomeSwingsEveryBeatUntilToggledOff() {
        place(CosyMusic.METRONOME, POS, Direction.SOUTH);
        use(POS);
        assertTrue(level.getBlockState(POS).getValue(MetronomeBlock.TICKING));
        tick(9);
        assertTrue(sounds().isEmpty());
        tick(11);
        assertEquals(List.of(1.0f, 0.84f), sounds().stream().map(ServerLevel.Sound::pitch).toList());
        assertFalse(level.getBlockState(POS).getValue(MetronomeBlock.SWING));
        use(POS);
        tick(40);
        assertEquals(2, sounds().size());
    }

    /**
     * Dye is refused and kept. A kalimba is hung, which empties the hand, and it comes back to the
     * main hand on the next use.
     */
    @Test
    void mountHangsInstrumentsOnlyAndGivesThemBack() {
        place(CosyMusic.INSTRUMENT_MOUNT, POS, Direction.SOUTH);
        ItemStack dye = hold(vanilla("blue_dye"), 1);
        use(POS);
        assertEquals(InstrumentMountBlock.Held.NONE, level.getBlockState(POS).getValue(InstrumentMountBlock.HELD));
        assertEquals(1, dye.getCount());
        ItemStack kalimba = hold(CosyMusic.KALIMBAS.get("birch"), 1);
        use(POS);
        assertEquals(InstrumentMountBlock.Held.KALIMBA, level.getBlockState(POS).getValue(InstrumentMountBlock.HELD));
        assertTrue(kalimba.isEmpty());
        use(POS);
        assertEquals(CosyMusic.KALIMBAS.get("birch"), player.getMainHandItem().getItem());
        assertEquals(InstrumentMountBlock.Held.NONE, level.getBlockState(POS).getValue(InstrumentMountBlock.HELD));
        use(POS);
        // With all 36 slots full of dye, taking the re-hung kalimba down drops it as the second
        // spawned entity. Later, breaking the block drops the hung ukulele as the third.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(vanilla("red_dye"), 64));
        use(POS);
        assertEquals(CosyMusic.KALIMBAS.get("birch"), ((ItemEntity) events(ServerLevel.Spawned.class).get(1).entity()).getItem().getItem());
        hold(CosyMusic.UKULELE, 1);
        use(POS);
        level.destroyBlock(POS);
        assertEquals(CosyMusic.UKULELE, ((ItemEntity) events(ServerLevel.Spawned.class).get(2).entity()).getItem().getItem());
    }

    /**
     * Box 2 of the turned shape is the rack. Its y span, 12 to 20 sixteenths, stays the same
     * whatever the facing.
     */
    @Test
    void standFacesThePlayerWithItsShapeTurned() {
        BlockState stand = place(CosyMusic.MUSIC_STAND, POS, Direction.EAST);
        assertEquals(Direction.EAST, stand.getValue(MusicBlock.FACING));
        // The reading rack spans x 2..14 at z 6..10 facing north, so z 2..14 at x 6..10 facing east.
        AABB rack = stand.getShape(level, POS).toAabbs().get(2);
        assertEquals(new AABB(6 / 16.0, 12 / 16.0, 2 / 16.0, 10 / 16.0, 20 / 16.0, 14 / 16.0), rack);
    }
}
