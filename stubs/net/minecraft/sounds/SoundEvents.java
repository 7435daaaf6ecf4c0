/* Stand-in for Minecraft's vanilla sound events, only those Cosy Music plays. */
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent DYE_USE = vanilla("item.dye.use");
    public static final SoundEvent BOOK_PUT = vanilla("item.book.put");
    public static final SoundEvent ITEM_FRAME_ADD_ITEM = vanilla("entity.item_frame.add_item");
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = vanilla("entity.item_frame.remove_item");
    public static final SoundEvent WOODEN_TRAPDOOR_OPEN = vanilla("block.wooden_trapdoor.open");
    public static final SoundEvent WOODEN_TRAPDOOR_CLOSE = vanilla("block.wooden_trapdoor.close");

    private SoundEvents() {
    }

    /**
     * The event is only constructed here; Minecraft registers each vanilla event in the sound
     * event registry.
     */
    private static SoundEvent vanilla(String path) {
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
