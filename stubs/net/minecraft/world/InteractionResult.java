/* Stand-in for Minecraft's InteractionResult: what a use did and whether the game goes on trying. */
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, PASS, TRY_WITH_EMPTY_HAND;

    public boolean consumesAction() {
        return this == SUCCESS || this == SUCCESS_SERVER;
    }
}
