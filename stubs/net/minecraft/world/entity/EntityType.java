/* Stand-in for Minecraft's EntityType: a hitbox size; entities are created by the mod's own code. */
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25f, 0.25f).build(null);
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6f, 1.8f).build(null);

    private final EntityDimensions dimensions;

    private EntityType(EntityDimensions dimensions) {
        this.dimensions = dimensions;
    }

    public EntityDimensions dimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        return this == ITEM ? "minecraft:item" : this == PLAYER ? "minecraft:player"
                : String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private EntityDimensions dimensions = new EntityDimensions(0.6f, 1.8f);

        /**
         * Drops the factory and category, so this type cannot create entities, unlike Minecraft's,
         * whose factory builds them.
         */
        public static <T extends Entity> Builder<T> of(@Nullable EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        /**
         * noSummon and clientTrackingRange are ignored here; Minecraft's builder stores both.
         */
        public Builder<T> noSummon() {
            return this;
        }

        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public EntityType<T> build(@Nullable ResourceKey<EntityType<?>> key) {
            return new EntityType<>(dimensions);
        }
    }
}
