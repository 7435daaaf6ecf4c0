/* Stand-in for Minecraft's particle types, only those Cosy Music sends. */
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final Type NOTE = new Type("minecraft:note");
    public static final Type HAPPY_VILLAGER = new Type("minecraft:happy_villager");

    private ParticleTypes() {
    }

    public record Type(String id) {
        @Override
        public String toString() {
            return id;
        }
    }
}
