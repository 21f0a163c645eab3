// Stand-in for Minecraft's BuiltInRegistries: the sound event registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = ForgeRegistry.get(ResourceKey.m_135788_(new ResourceLocation("sound_event")), true);
}
