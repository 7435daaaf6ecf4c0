/*
 * Tests for the vinyl player, speakers and record crate, built on ModTest's helpers. Each test
 * places blocks, clicks with a held item and ticks, then checks block state and item entities. It
 * also checks the Play and Stop payloads kept as ServerLevel.Sent events for each player, and the
 * client's active sounds. insert is the usual start: it places a vinyl player at POS and clicks a
 * record into it. The client-side test calls RecordSounds directly with payloads it builds itself.
 */
package com.beldalio.cosymusic;

import static org.junit.jupiter.api.Assertions.*;

import com.beldalio.cosymusic.client.RecordSounds;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class RecordTest extends ModTest {
    ItemStack record(String song) {
        return new ItemStack(CosyMusic.RECORDS.get(song));
    }

    /**
     * Counts sends to p whose payload is of the given type; each test starts with a new level, so
     * counts start at zero.
     */
    long sentTo(ServerPlayer p, Class<?> type) {
        return events(ServerLevel.Sent.class).stream().filter(s -> s.player() == p && type.isInstance(s.payload())).count();
    }

    VinylPlayerBlockEntity insert(String song) {
        place(CosyMusic.VINYL_PLAYER, POS, Direction.SOUTH);
        hold(CosyMusic.RECORDS.get(song), 1);
        // An empty hand afterwards shows the disc was taken; callers check that themselves.
        use(POS);
        return (VinylPlayerBlockEntity) level.getBlockEntity(POS);
    }

    @Test
    void vinylPlaysToListenersInRangeAndEndsByTheSongLength() {
        // One speaker right next to the player; with it the test expects a range of 80.
        place(CosyMusic.SPEAKER, POS.relative(Direction.EAST), Direction.SOUTH);
        // About 99.5 blocks from the block centre, past the 80 range, so it should get no Play.
        ServerPlayer far = join(0.5, 0, 100);
        VinylPlayerBlockEntity vinyl = insert("morning_tea");
        assertTrue(level.getBlockState(POS).getValue(VinylPlayerBlock.HAS_RECORD));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(80f, vinyl.range());
        assertEquals(1, sentTo(player, RecordPayloads.Play.class));
        assertEquals(0, sentTo(far, RecordPayloads.Play.class));
        // Joins inside the range after the disc started; 20 ticks later it has its own Play while
        // the first listener still has just one.
        ServerPlayer late = join(3, 0, 3);
        tick(20);
        assertEquals(1, sentTo(late, RecordPayloads.Play.class));
        assertEquals(1, sentTo(player, RecordPayloads.Play.class));
        // 148 * 20 = 2960 ticks; after the 20 already run, 2939 more brings the total to 2959, one
        // tick short, so the disc still plays until the next tick makes 2960.
        tick(148 * 20 - 21);
        assertTrue(vinyl.isPlaying());
        tick(1);
        assertFalse(vinyl.isPlaying());
        // Ending by length sends no Stop, unlike the eject and the break below.
        assertEquals(0, sentTo(player, RecordPayloads.Stop.class));
    }

    @Test
    void speakersWidenTheRangeUpToTheCap() {
        // All six neighbours get a speaker, yet countSpeakers is expected to find only 4 of them.
        for (Direction d : Direction.values()) level.setBlock(POS.relative(d), CosyMusic.SPEAKER.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(4, VinylPlayerBlock.countSpeakers(level, POS));
        // Six speakers would go past 128, so 128 is the cap.
        assertEquals(128f, VinylPlayerBlock.range(6));
    }

    @Test
    void emptyHandEjectsSneakTogglesTheLidAndBreakingDropsTheDisc() {
        insert("rainy_window");
        // A sneaking click only opens the lid; the disc stays in.
        player.setShiftKeyDown(true);
        use(POS);
        assertTrue(level.getBlockState(POS).getValue(VinylPlayerBlock.OPEN));
        assertTrue(level.getBlockState(POS).getValue(VinylPlayerBlock.HAS_RECORD));
        player.setShiftKeyDown(false);
        // Not sneaking and with an empty hand (insert used up the held disc), the click ejects the
        // disc and sends a Stop.
        use(POS);
        assertEquals(1, sentTo(player, RecordPayloads.Stop.class));
        // The test expects one spawn before the eject, so the disc is at index 1 and the disc
        // dropped by breaking is at index 2.
        ItemEntity dropped = (ItemEntity) events(ServerLevel.Spawned.class).get(1).entity();
        assertEquals(CosyMusic.RECORDS.get("rainy_window"), dropped.getItem().getItem());
        // The block spans y 0 to 1, so the disc drops just above its top.
        assertEquals(1.01, dropped.getY(), 1e-9);
        assertFalse(level.getBlockState(POS).getValue(VinylPlayerBlock.HAS_RECORD));
        insert("garden_waltz");
        level.destroyBlock(POS);
        assertEquals(CosyMusic.RECORDS.get("garden_waltz"),
                ((ItemEntity) events(ServerLevel.Spawned.class).get(2).entity()).getItem().getItem());
        // The second Stop comes from breaking the block while garden_waltz plays.
        assertEquals(2, sentTo(player, RecordPayloads.Stop.class));
    }

    @Test
    void clientKeepsOneSoundPerPositionUntilStopOrDisconnect() {
        insert("fireside_hum");
        // The server's Play reached the connected client and started one sound.
        assertEquals(1, client.getSoundManager().active().size());
        RecordPayloads.Play play = new RecordPayloads.Play(POS, CosyMusic.id("music_disc.fireside_hum"), 64f);
        RecordSounds.play(client, play);
        // The same song at the same position adds no second sound.
        assertEquals(1, client.getSoundManager().active().size());
        RecordSounds.play(client, new RecordPayloads.Play(POS, CosyMusic.id("music_disc.morning_tea"), 64f));
        assertEquals(CosyMusic.id("music_disc.morning_tea"), client.getSoundManager().active().get(0).getIdentifier());
        RecordSounds.stop(client, POS);
        assertTrue(client.getSoundManager().active().isEmpty());
        RecordSounds.play(client, play);
        // Disconnect leaves the old sound in the sound manager, but RecordSounds no longer counts
        // POS as taken, so playing again makes two.
        client.disconnect();
        client.connect(player);
        RecordSounds.play(client, play);
        assertEquals(2, client.getSoundManager().active().size());
    }

    @Test
    void crateFilesRecordsFollowsFillAndOpensARecordOnlyMenu() {
        place(CosyMusic.RECORD_CRATE, POS, Direction.SOUTH);
        RecordCrateBlockEntity crate = (RecordCrateBlockEntity) level.getBlockEntity(POS);
        hold(CosyMusic.RECORDS.get("meadow_stroll"), 1);
        use(POS);
        assertTrue(player.getMainHandItem().isEmpty());
        // One record filed gives FILL 1.
        assertEquals(1, level.getBlockState(POS).getValue(RecordCrateBlock.FILL));
        // A non-record is refused and file returns false.
        assertFalse(crate.file(new ItemStack(vanilla("red_dye"))));
        // Eight more make nine records, which is full at FILL 3.
        for (int i = 1; i < 9; i++) assertTrue(crate.file(record("morning_tea")));
        assertEquals(3, level.getBlockState(POS).getValue(RecordCrateBlock.FILL));
        ItemStack tenth = hold(CosyMusic.RECORDS.get("rainy_window"), 1);
        // A full crate takes nothing, so the click opens the crate's menu instead.
        use(POS);
        assertEquals(1, tenth.getCount(), "a full crate takes nothing");
        AbstractContainerMenu menu = player.containerMenu;
        assertInstanceOf(RecordCrateMenu.class, menu);
        assertInstanceOf(ContainerScreen.class, client.gui.screen);
        assertTrue(menu.slots.get(0).mayPlace(record("morning_tea")));
        assertFalse(menu.slots.get(0).mayPlace(new ItemStack(vanilla("red_dye"))));
        assertEquals(1, menu.slots.get(0).getMaxStackSize());
        // Saves the crate and loads it into a new entity; slot 0 keeps the first record filed.
        RecordCrateBlockEntity loaded = new RecordCrateBlockEntity(POS, level.getBlockState(POS));
        loaded.loadWithComponents(crate.saveWithoutMetadata().input());
        assertEquals(CosyMusic.RECORDS.get("meadow_stroll"), loaded.getItem(0).getItem());
        level.destroyBlock(POS);
        // Breaking drops all nine records; no other item entity spawns in this test.
        assertEquals(9, events(ServerLevel.Spawned.class).stream().filter(s -> s.entity() instanceof ItemEntity).count());
    }

    @Test
    void fillLevelsByCount() {
        // Traces fillFor: 0 records give 0, 3 give 1, 4 and 6 give 2, 7 gives 3.
        assertArrayEquals(new int[]{0, 1, 2, 2, 3},
                new int[]{RecordCrateBlock.fillFor(0), RecordCrateBlock.fillFor(3), RecordCrateBlock.fillFor(4),
                        RecordCrateBlock.fillFor(6), RecordCrateBlock.fillFor(7)});
    }
}
