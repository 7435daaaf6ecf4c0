/* Stand-in for Minecraft's synched entity data; the stand-in syncs nothing. */
package net.minecraft.network.syncher;

public final class SynchedEntityData {
    private SynchedEntityData() {
    }

    public static final class Builder {
    }
}
