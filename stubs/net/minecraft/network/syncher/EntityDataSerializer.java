// Stand-in for Minecraft's EntityDataSerializer: copies a synched value (no network here, so copy is all it does).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /**
     * A copy of the value, so a stored value is not changed through the caller's reference.
     */
    T copy(T value);
}
