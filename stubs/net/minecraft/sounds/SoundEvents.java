// Stand-in for Minecraft's SoundEvents: the vanilla sounds this mod plays, each with its vanilla id, registered in the sound registry.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class SoundEvents {
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final SoundEvent f_11699_ = register("block.bell.use");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12556_ = register("entity.wither.death");
    public static final SoundEvent f_12557_ = register("entity.wither.hurt");
    public static final SoundEvent f_215750_ = register("block.sculk_shrieker.shriek");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = new SoundEvent(id);
        // Registers the sound only when the sound registry is a ForgeRegistry and skips it
        // otherwise, unlike Minecraft, which always registers every vanilla sound.
        if (BuiltInRegistries.f_256894_ instanceof ForgeRegistry<SoundEvent> registry) {
            registry.register(id, sound);
        }
        return sound;
    }
}
