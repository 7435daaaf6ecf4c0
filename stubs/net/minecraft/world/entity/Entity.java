/* Stand-in for Minecraft's Entity: position, look, riding and removal, ticked by its level. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private boolean removed;
    private @Nullable Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected boolean noPhysics;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder());
    }

    public Level level() {
        return level;
    }

    /**
     * Does nothing here, unlike Minecraft's Entity, whose tick runs its base per-tick update.
     */
    public void tick() {
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(getX(), getY(), getZ());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    protected double getEyeHeight() {
        // A fixed 0, so the eye sits at the feet; Minecraft's Entity takes the eye height from its
        // dimensions.
        return 0;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getY() + getEyeHeight(), getZ());
    }

    /** Unit vector of the look direction from yaw and pitch in degrees. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(getYRot());
        double pitch = Math.toRadians(getXRot());
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Vec3 v) {
        return position().distanceToSqr(v);
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public @Nullable Entity getVehicle() {
        return vehicle;
    }

    /** Mounts the vehicle and moves to its attachment point; false if already riding. */
    public boolean startRiding(Entity mount) {
        // Returns false when already riding; Minecraft's Entity instead dismounts the current
        // vehicle and mounts the new one.
        if (mount == this || vehicle != null || mount.removed) return false;
        vehicle = mount;
        mount.passengers.add(this);
        Vec3 at = mount.position().add(mount.getPassengerAttachmentPoint(this, mount.type.dimensions(), 1f));
        setPos(at.x, at.y, at.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity p : getPassengers()) p.stopRiding();
    }

    public void discard() {
        // Only sets the flag; Minecraft's Entity also removes itself from its level.
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dims, float scale) {
        return new Vec3(0, dims.height() * scale, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public String toString() {
        return type + " at " + position();
    }
}
