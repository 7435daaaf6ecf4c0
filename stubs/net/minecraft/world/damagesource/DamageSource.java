/* Stand-in for Minecraft's DamageSource; the stand-in deals no damage. */
package net.minecraft.world.damagesource;

public final class DamageSource {
}
