/* Stand-in for Minecraft's built-in registries, only those Cosy Music registers into. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.key("sound_event"));
    /**
     * Item and block registries here are plain, so an unknown id gives null; Minecraft's are
     * defaulted and give air.
     */
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.key("block_entity_type"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.key("menu"));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    private BuiltInRegistries() {
    }
}
