/*
 * Invisible seat entity that a player rides while sitting on a piano bench. It has no collision
 * and cannot be damaged. On each server tick it checks whether it still has a rider and whether
 * the block at its position is still a PianoBenchBlock, and it removes itself as soon as either
 * check fails. There is no custom data to sync or save.
 */
package com.beldalio.cosymusic;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

// invisible entity you sit on
public class SeatEntity extends Entity {

    public SeatEntity(EntityType<? extends SeatEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true; // no collision or anything weird
    }

    @Override
    public void tick() {
        super.tick();

        // server only, obviously
        if (level().isClientSide()) return;

        // once there's no rider or no bench left, dismount and go away
        boolean blockStillThere = level()
                .getBlockState(blockPosition())
                .getBlock() instanceof PianoBenchBlock;

        // Either condition ends the seat, so a rider standing up or the bench being broken both
        // clean it up within one tick.
        if (getPassengers().isEmpty() || !blockStillThere) {
            // Riders are dismounted before discard so nobody is left attached to a removed
            // vehicle.
            ejectPassengers();
            discard();
        }
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(
            Entity passenger,
            EntityDimensions dims,
            float scale
    ) {
        // A zero offset places the passenger exactly at the seat entity's own position rather than
        // above its (noPhysics) hitbox.
        return Vec3.ZERO;
    }

    // nothing to sync or save
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(ValueInput input) {}

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {}

    // never takes damage
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
}
