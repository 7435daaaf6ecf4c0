/* Stand-in for Minecraft's DataComponents, only the components Cosy Music reads or sets. */
package net.minecraft.core.component;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
    /** The song a record plays; the stand-in keeps only its key. */
    public static final DataComponentType<ResourceKey<JukeboxSong>> JUKEBOX_PLAYABLE = new DataComponentType<>("jukebox_playable");
    public static final DataComponentType<DyeColor> DYE = new DataComponentType<>("dye");
    public static final DataComponentType<DyedItemColor> DYED_COLOR = new DataComponentType<>("dyed_color");
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = new DataComponentType<>("block_state");

    private DataComponents() {
    }
}
