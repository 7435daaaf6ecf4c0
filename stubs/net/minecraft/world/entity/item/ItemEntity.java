/* Stand-in for Minecraft's ItemEntity: a dropped item stack. */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    /** Nothing picks items up in the stand-in, so there is no delay to set. */
    public void setDefaultPickUpDelay() {
    }

    @Override
    public String toString() {
        return "item " + item + " at " + position();
    }
}
