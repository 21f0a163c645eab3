// Stand-in for Minecraft's InteractionResult: the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /**
     * True when the use went ahead (SUCCESS or CONSUME).
     */
    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
