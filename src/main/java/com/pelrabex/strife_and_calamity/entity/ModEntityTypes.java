/*
 * Registers three entity types under the strife_and_calamity namespace through a DeferredRegister,
 * and supplies attribute sets to the mod-bus attribute event. The builders are suppliers, so each
 * type is created only when the register fires.
 */
package com.pelrabex.strife_and_calamity.entity;

import com.pelrabex.strife_and_calamity.entity.custom.OminousSpawner;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareEye;
import com.pelrabex.strife_and_calamity.entity.custom.WarfareSpawner;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "strife_and_calamity", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityTypes {
    /**
     * This must be attached to the mod event bus for any of the entries below to exist. Calling
     * get() on them before registration fails.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "strife_and_calamity");

    /**
     * All three use MobCategory.MISC and 10 for m_20702_. Their m_20699_ pairs are 2.0/2.0,
     * 1.5/2.0 and 0.5/0.5, and each passes its own id again to m_20712_.
     */
    public static final RegistryObject<EntityType<WarfareSpawner>> WARFARE_SPAWNER =
            ENTITY_TYPES.register("warfare_spawner", () ->
                    EntityType.Builder.m_20704_(WarfareSpawner::new, MobCategory.MISC)
                            .m_20699_(2.0F, 2.0F)
                            .m_20702_(10)
                            .m_20712_("warfare_spawner")
            );

    public static final RegistryObject<EntityType<WarfareEye>> WARFARE_EYE =
            ENTITY_TYPES.register("warfare_eye", () ->
                    EntityType.Builder.m_20704_(WarfareEye::new, MobCategory.MISC)
                            .m_20699_(1.5F, 2.0F)
                            .m_20702_(10)
                            .m_20712_("warfare_eye")
            );

    /**
     * Only this entry sets m_20717_, here to 2.
     */
    public static final RegistryObject<EntityType<OminousSpawner>> OMINOUS_SPAWNER =
            ENTITY_TYPES.register("ominous_spawner", () ->
                    EntityType.Builder.m_20704_(OminousSpawner::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20712_("ominous_spawner")
            );

    /**
     * The class-level EventBusSubscriber on the MOD bus registers this static method. The event
     * fires after the entity types exist, so the get() calls are valid here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // 注册生物的属性
        event.put(WARFARE_SPAWNER.get(), WarfareSpawner.createAttributes().m_22265_());
        // Only the two types whose classes expose createAttributes receive an attribute set here.
        // OMINOUS_SPAWNER is not given one.
        event.put(WARFARE_EYE.get(), WarfareEye.createAttributes().m_22265_());
    }
}
