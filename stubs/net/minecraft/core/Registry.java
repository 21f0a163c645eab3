// Stand-in for Minecraft's Registry: ids to values and back.
package net.minecraft.core;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    @Nullable
    ResourceLocation m_7981_(T value);

    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    default Holder<T> m_263177_(T value) {
        return Holder.m_205709_(value);
    }
}
